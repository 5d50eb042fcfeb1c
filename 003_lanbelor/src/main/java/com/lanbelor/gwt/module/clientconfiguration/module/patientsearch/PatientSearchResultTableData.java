/*
 * Reads the settings of one PatientSearchResultTableData node: a label with labelStyle and
 * valueStyle, an item type, a dtoIndex and an idDomain. Each getter creates a new descriptor with
 * the COB_ONLY resolver and resolves it against this node on every call. CodeSystemException
 * reaches the caller. The class registers itself with COBClassModel on load, and afterInitCS adds
 * nothing beyond the inherited step.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

public class PatientSearchResultTableData extends CP {

	private static final long serialVersionUID = -3255192061930369966L;

	/**
	 * cob class model
	 */
	static {
		COBClassModel.instance().addClassDef("PatientSearchResultTableData", PatientSearchResultTableData.class, "");
	}

	public static void init() {
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	public String getLabel() throws CodeSystemException {
		// label, labelStyle and valueStyle use non-final descriptors with null defaults.
		return (String) (new AttrCfgStr("label", PatientSearchResultTableRow.class, COBCfgValueResolver.COB_ONLY,
				null, false, "").value(this));
	}
	
	
	public String getLabelStyle() throws CodeSystemException {
		return (String) (new AttrCfgStr("labelStyle", PatientSearchResultTableRow.class, COBCfgValueResolver.COB_ONLY,
				null, false, "").value(this));
	}
	
	
	public String getValueStyle() throws CodeSystemException {
		return (String) (new AttrCfgStr("valueStyle", PatientSearchResultTableRow.class, COBCfgValueResolver.COB_ONLY,
				null, false, "").value(this));
	}

	public String getItemType() throws CodeSystemException {
		// type, dtoIndex and idDomain use descriptors flagged final (true), unlike the label and
		// style getters.
		return (String) (new AttrCfgStr("type", PatientSearchResultTableData.class, COBCfgValueResolver.COB_ONLY,
				null, true, "").value(this));
	}

	public int getDtoIndex() throws CodeSystemException {
		// The Integer result is unboxed to int, so a null result throws NullPointerException here.
		return(Integer)(new AttrCfgInt("dtoIndex", PatientSearchResultTableData.class, COBCfgValueResolver.COB_ONLY,
				null, true, "").value(this));
	}
	
	public String getIDDomain() throws CodeSystemException {
		return (String) (new AttrCfgStr("idDomain", PatientSearchResultTableData.class, COBCfgValueResolver.COB_ONLY,
				null, true, "").value(this));
	}
	
}
