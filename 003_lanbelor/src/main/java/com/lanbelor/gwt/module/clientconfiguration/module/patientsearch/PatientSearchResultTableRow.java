/*
 * Describes one row of a patient search result table through attributes and child objects. Loading
 * the class registers it under its simple name, and the static block also registers
 * PatientSearchResultTableData, the child type the row hands out. Nothing is cached: each getter
 * reads from the object model again on every call.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class PatientSearchResultTableRow extends CP {
	private static final long serialVersionUID = -3255192061930369966L;

	/**
	 * Left empty on purpose: calling it forces class initialization, which runs the static block
	 * below once.
	 */
	public static void init() { }
	
	static {
		COBClassModel.instance().addClassDef(PatientSearchResultTableRow.class.getSimpleName(), PatientSearchResultTableRow.class, "");
		// Chained so that registering the row also registers the child type that
		// getPatientSearchResultTableData filters for.
		PatientSearchResultTableData.init();
	}
	
	@GwtIncompatible @Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}
	
	/**
	 * Keeps only the children matching the PatientSearchResultTableData class filter, and builds a
	 * new iterator and list on every call.
	 */
	public List<PatientSearchResultTableData> getPatientSearchResultTableData() { return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] {new COBIteratorFilterClass(PatientSearchResultTableData.class)}).getList(); }
	
	/**
	 * Reads the label attribute with the COB_ONLY resolver; the empty last argument is the
	 * description slot that other attribute configurations fill with text.
	 */
	public String getLabel() throws CodeSystemException        { return (String) new AttrCfgStr("label", PatientSearchResultTableRow.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this); }

	public String getLabelStyle() throws CodeSystemException        { return (String) new AttrCfgStr("labelStyle", PatientSearchResultTableRow.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this); }

}
