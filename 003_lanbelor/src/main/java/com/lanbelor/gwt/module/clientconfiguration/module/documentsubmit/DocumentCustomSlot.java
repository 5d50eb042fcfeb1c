/*
 * Typed access to one custom slot definition and its value children. The static block registers
 * the class with COBClassModel and calls DocumentCustomSlotValue.init(), so the value type is
 * registered before slots are read. getLabel and isMandatory read attributes of this node; on any
 * CodeSystemException they print it and then return null or false. getDocumentCustomSlotValues
 * filters getChilds() down to DocumentCustomSlotValue instances and returns them as a list.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class DocumentCustomSlot extends CI
{

	private static final long serialVersionUID = 2318290711108288027L;

	static
	{
		COBClassModel.instance().addClassDef( "DocumentCustomSlot", DocumentCustomSlot.class, "" );
		DocumentCustomSlotValue.init();
	}

	public static void init()
	{}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}

	public String getLabel()
	{
		try
		{
			return (String) new AttrCfgStr( "label", DocumentCustomSlot.class,
							COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "" ).value( this );
		}
		catch (CodeSystemException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The method returns a boxed Boolean, but the catch path yields false through autoboxing, so a
	 * failed lookup reads the same as a configured false.
	 */
	public Boolean isMandatory()
	{
		try
		{
			return (Boolean) new AttrCfgBool( "isMandatory", DocumentCustomSlot.class,
							COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" ).value( this );
		}
		catch (CodeSystemException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public List<DocumentCustomSlotValue> getDocumentCustomSlotValues()
	{
		return new IteratorCOBImpl( getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass( DocumentCustomSlotValue.class ) } ).getList();
	}
}
