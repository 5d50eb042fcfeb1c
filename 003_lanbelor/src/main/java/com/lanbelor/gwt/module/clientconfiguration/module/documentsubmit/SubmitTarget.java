/*
 * Holds one submit destination as a configured object with a label and an event code, both read
 * from its own attributes. SubmitTargets collects instances of this class from its children. Both
 * getters print the stack trace and return null if the lookup throws, so callers must handle a
 * null result.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class SubmitTarget extends CI {

	// Fields -----------------------------------------------------------------
	private static final long serialVersionUID = 2318290711108288027L;


	/**
	 * Calling this loads the class, which runs the static registration below.
	 */
	public static void init() {}
	static {
		COBClassModel.instance().addClassDef( "SubmitTarget" , SubmitTarget.class , "" );
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	// Methods ----------------------------------------------------------------
	
	public String getLabel() {
		try {
			return new AttrCfgStr( "label" , SubmitTarget.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , null , true , "" ).<String>value( this );
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return null;
		}
	}

	
	public String getEventCode() {
		try {
			// Built the same way as the label accessor, including the true flag, so both
			// attributes are read alike.
			return new AttrCfgStr( "eventCode" , SubmitTarget.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , null , true , "" ).<String>value( this );
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return null;
		}
	}
}
