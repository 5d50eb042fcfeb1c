/*
 * Holds a layout string and a list of PatientSearchParameter children for a standard patient
 * search. Loading the class registers it under its simple name, and the static block also
 * registers PatientSearchParameter, so both types are known together. Both getters read from the
 * object model on each call instead of caching.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class PatientSearchStandardParameter extends CI {
	private static final long serialVersionUID = -3255192061930369966L;

	/**
	 * Left empty on purpose: calling it triggers the static registration block once.
	 */
	public static void init() { }
	
	static {
		COBClassModel.instance().addClassDef(PatientSearchStandardParameter.class.getSimpleName(), PatientSearchStandardParameter.class, "");
		PatientSearchParameter.init();
	}
	
	@GwtIncompatible @Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}
	
	/**
	 * Builds a fresh AttrCfgStr for the layout attribute on each call and reads it from this
	 * object.
	 */
	public String getLayout() throws CodeSystemException { return (String) new AttrCfgStr("layout", PatientSearchStandardParameter.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this); }
	/**
	 * Keeps only the children that pass the PatientSearchParameter class filter, and rebuilds the
	 * list on every call.
	 */
	public List<PatientSearchParameter> getPatientSearchParameters() { return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] {new COBIteratorFilterClass(PatientSearchParameter.class)}).getList(); }
}
