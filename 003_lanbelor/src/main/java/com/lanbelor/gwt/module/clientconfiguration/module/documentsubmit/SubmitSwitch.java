/*
 * Represents a configured switch read from its own attributes: a label, a slot, a slot value and a
 * preselection flag. Each getter creates a fresh attribute accessor and evaluates it on this
 * object. On CodeSystemException it prints the stack trace and falls back to null for the strings
 * or false for the flag.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class SubmitSwitch extends CI {

	// Fields -----------------------------------------------------------------
	private static final long serialVersionUID = 2318290711108288027L;


	/**
	 * Calling this loads the class, which runs the static registration below.
	 */
	public static void init() {}
	static {
		COBClassModel.instance().addClassDef( "SubmitSwitch" , SubmitSwitch.class , "" );
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	// Methods ----------------------------------------------------------------
	
	public String getLabel() {
		try {
			// label passes true in the position where slot and slotValue pass false.
			return new AttrCfgStr( "label" , SubmitSwitch.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , null , true , "" ).<String>value( this );
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return null;
		}
	}

	
	public String getSlot() {
		try {
			return new AttrCfgStr( "slot" , SubmitSwitch.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , null , false , "" ).<String>value( this );
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return null;
		}
	}
	
	public String getSlotValue() {
		try {
			return new AttrCfgStr( "slotValue" , SubmitSwitch.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , null , false , "" ).<String>value( this );
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return null;
		}
	}
	
	public Boolean isPreSelected() {
		try {
			// Both a null value and a failed lookup become false, so this method never returns
			// null. For example, a switch with no isPreSelected value returns false.
			final Boolean value = new AttrCfgBool( "isPreSelected" , SubmitSwitch.class , COBCfgValueBase.COBCfgValueResolver.COB_ONLY , null , false , "" ).<Boolean>value( this );
			return value != null ? value : false;
		} catch ( CodeSystemException e ) {
			e.printStackTrace();
			return false;
		}
	}
	
}
