/*
 * Typed read access to one configured event-code entry of the document-submit configuration tree.
 * When the class loads, its static block registers it with the COBClassModel singleton under its
 * simple name, and the empty init() lets a parent class force that loading. Each getter builds an
 * attribute accessor and reads the value from this node. A CodeSystemException is printed and
 * turned into null or false instead of being thrown.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class DocumentClassificationEventCode extends CI
{

	private static final long serialVersionUID = 2318290711108288027L;

	static
	{
		COBClassModel.instance().addClassDef( "DocumentClassificationEventCode", DocumentClassificationEventCode.class, "" );
	}

	public static void init()
	{}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}

	public String getEventCode() 
	{
		try {
			// A new accessor is built on every call, so nothing is cached between reads.
			return (String) new AttrCfgStr( "eventCode", DocumentClassificationEventCode.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "" ).value( this );
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean isSelected() 
	{
		try {
			return (Boolean) new AttrCfgBool( "isSelected", DocumentClassificationEventCode.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" ).value( this );
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean isPatientRegistrationRequired() 
	{
		try {
			return (Boolean) new AttrCfgBool( "isPatientRegistrationRequired", DocumentClassificationEventCode.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" ).value( this );
		} catch (CodeSystemException e) {
			e.printStackTrace();
		}
		return false;
	}
}
