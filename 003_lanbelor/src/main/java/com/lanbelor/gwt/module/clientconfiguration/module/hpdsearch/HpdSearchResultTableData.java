/*
 * Describes one data entry within a result-table row: a label, label and value styles, a type, a
 * parameter name and an xpathSelect string. Each getter evaluates a single named attribute against
 * this node with the COB_ONLY resolver. The class passed to AttrCfgStr differs per getter: type
 * uses this class, label uses HpdSearchResultTableRow, and the style, parameter and xpathSelect
 * getters use HpdEditDataBlockField.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlockField;

public class HpdSearchResultTableData extends CP {

	private static final long serialVersionUID = -3255192061930369966L;
	static {
		// Registered last in the chain, through HpdSearchResultTableRow's static block calling
		// init().
		COBClassModel.instance().addClassDef("HpdSearchResultTableData", HpdSearchResultTableData.class,"");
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
				HpdSearchResultTableRow.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	public String getLabelStyle() throws CodeSystemException {
	
		
		return (String) new AttrCfgStr(
				"labelStyle",
				HpdEditDataBlockField.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	public String getValueStyle() throws CodeSystemException {
	
		
		return (String) new AttrCfgStr(
				"valueStyle",
				HpdEditDataBlockField.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	/**
	 * Reads "type" and, with getParameter, is one of only two getters here that pass true as the
	 * fifth argument.
	 */
	public String getParameterType() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"type",
				HpdSearchResultTableData.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	public String getParameter() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"parameter",
				HpdEditDataBlockField.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				true, "").value(this);
	}
	
	/**
	 * Returns the "xpathSelect" text as configured; nothing here evaluates it.
	 */
	public String getXPathSelect() throws CodeSystemException {
		
		return (String) new AttrCfgStr(
				"xpathSelect",
				HpdEditDataBlockField.class,
				COBCfgValueResolver.COB_ONLY,
				null,
				false, "").value(this);
	}
	
	
}
