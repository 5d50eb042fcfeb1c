/*
 * Typed access to a group node that holds event-code entries plus group-level settings. Loading
 * this class registers it with COBClassModel and, through the empty
 * DocumentClassificationEventCode.init(), loads and registers the child type too. The child's
 * class definition therefore exists whenever the group's does. The scalar getters read attributes
 * from this node and, unlike the child's getters, pass any CodeSystemException on to the caller.
 * getDocumentClassificationEventCodes keeps only the getChilds() entries whose class is
 * DocumentClassificationEventCode.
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

public class DocumentClassificationEventCodes extends CI
{

	private static final long serialVersionUID = 2318290711108288027L;

	static
	{
		COBClassModel.instance().addClassDef( "DocumentClassificationEventCodes", DocumentClassificationEventCodes.class, "" );
		// Calling the child's init() runs the child's static block; without this call the child
		// type stays unregistered unless something else loads that class.
		DocumentClassificationEventCode.init();
	}

	public static void init()
	{}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}

	public String getDefaultEventCode() throws CodeSystemException
	{
		return (String) new AttrCfgStr( "defaultEventCode", DocumentClassificationEventCode.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "" ).value( this );
	}
	
	public String getLeastEventCode() throws CodeSystemException
	{
		return (String) new AttrCfgStr( "leastEventCode", DocumentClassificationEventCode.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "" ).value( this );
	}

	public Boolean isMandatory() throws CodeSystemException
	{
		return (Boolean) new AttrCfgBool( "isMandatory", DocumentClassificationEventCode.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" ).value( this );
	}
	
	public Boolean isRequestConsent() throws CodeSystemException
	{
		return (Boolean) new AttrCfgBool( "isRequestConsent", DocumentClassificationEventCode.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "" ).value( this );
	}

	public List<DocumentClassificationEventCode> getDocumentClassificationEventCodes()
	{
		return new IteratorCOBImpl( getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass( DocumentClassificationEventCode.class ) } ).getList();
	}
}
