/*
 * Typed access to a container of MIME type entries. Its static block registers the container with
 * COBClassModel and then calls DocumentClassificationMimeType.init(), so the child class is loaded
 * and registered as well. getDocumentClassificationMimeTypes wraps getChilds() in an iterator that
 * keeps only DocumentClassificationMimeType instances and returns them as a list, skipping
 * children of any other class.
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

public class DocumentClassificationMimeTypes extends CI
{

	private static final long serialVersionUID = 2318290711108288027L;

	static
	{
		COBClassModel.instance().addClassDef( "DocumentClassificationMimeTypes", DocumentClassificationMimeTypes.class, "" );
		DocumentClassificationMimeType.init();
	}

	public static void init()
	{}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}

	public List<DocumentClassificationMimeType> getDocumentClassificationMimeTypes()
	{
		return new IteratorCOBImpl( getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass( DocumentClassificationMimeType.class ) } ).getList();
	}
}
