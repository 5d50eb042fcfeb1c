/*
 * Holds one sort option read from configuration: a label to show, the parameter name to sort by
 * and a direction flag. Each getter builds an accessor for one named attribute and evaluates it
 * against this node with the COB_ONLY resolver.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

public class HpdSearchOrderingParameter extends CP {

	private static final long serialVersionUID = 2318290711108288027L;
	static {
		COBClassModel.instance().addClassDef("HpdSearchOrderingParameter", HpdSearchOrderingParameter.class,"");
	}
	
	public static void init() {}

	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	public String getLabel() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"label",
				HpdSearchOrderingParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	public String getParameter() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"parameter",
				HpdSearchOrderingParameter.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	/**
	 * Unlike getLabel and getParameter, this passes false rather than null as the fourth argument,
	 * and the cast result is returned as a Boolean object, not unboxed.
	 */
	public Boolean isAscending() throws CodeSystemException {
		
		return (Boolean) new AttrCfgBool(
				"isAscending",
				HpdSearchOrderingParameter.class,
				COBCfgValueResolver.COB_ONLY,
				false,
				false, "").value(this);
	}
	
}
