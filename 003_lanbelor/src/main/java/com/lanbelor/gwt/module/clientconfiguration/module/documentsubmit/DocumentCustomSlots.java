/*
 * Typed access to the container of custom slot definitions, reached from
 * DocumentSubmitModuleConfig.getDocumentCustomSlots. Loading it registers the class with
 * COBClassModel and, via DocumentCustomSlot.init(), registers the slot type and in turn the slot
 * value type. getDocumentCustomSlots returns just the children that are DocumentCustomSlot
 * instances.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class DocumentCustomSlots extends CI
{

	private static final long serialVersionUID = 2318290711108288027L;

	static
	{
		COBClassModel.instance().addClassDef( "DocumentCustomSlots", DocumentCustomSlots.class, "" );
		DocumentCustomSlot.init();
	}

	public static void init()
	{}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}

	public List<DocumentCustomSlot> getDocumentCustomSlots()
	{
		return new IteratorCOBImpl( getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass( DocumentCustomSlot.class ) } ).getList();
	}
}
