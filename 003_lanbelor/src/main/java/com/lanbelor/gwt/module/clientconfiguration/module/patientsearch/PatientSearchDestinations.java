/*
 * Container node whose PatientSearchDestination children make up the list of search destinations,
 * plus an isGroupedTable flag. getPatientSearchDestinations builds a new filtered list on every
 * call, and isGroupedTable resolves its flag freshly each time, letting CodeSystemException reach
 * the caller. The static block registers the class and loads PatientSearchDestination so that
 * class is registered first.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class PatientSearchDestinations extends CI {

	private static final long serialVersionUID = -3255192061930369966L;

	/**
	 * cob class model
	 */
	static {
		COBClassModel.instance().addClassDef("PatientSearchDestinations", PatientSearchDestinations.class, "");
	
		// inits
		PatientSearchDestination.init();
	}
	
	public static void init() {}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}
	
	public List<PatientSearchDestination> getPatientSearchDestinations() {
		// Only children of class PatientSearchDestination are kept; because the list is rebuilt
		// per call, callers that iterate repeatedly should keep the result.
		List<PatientSearchDestination> patientSearchDestinations = new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(PatientSearchDestination.class)}).getList();
		return patientSearchDestinations;
	}
	
	public Boolean isGroupedTable() throws CodeSystemException {
		Boolean isGroupedTable;
		// false is passed as the default; unlike the destination getters, a CodeSystemException is
		// not caught here and propagates.
		isGroupedTable = (Boolean)(new AttrCfgBool("isGroupedTable", 					// attr name 
				PatientSearchParameter.class, 			// class
				COBCfgValueResolver.COB_ONLY, 	// resolver
				false, 							// default value
				false, 							// is final
				"").value(this));				// description
		
		return isGroupedTable;
	}
	
	
}
