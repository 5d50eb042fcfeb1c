/*
 * Container node for the patient search result table. getPatientSearchResultTableColumns filters
 * this node's children down to PatientSearchResultTableColumn instances and builds a new list on
 * each call. The static block registers the class and loads the column class, whose own static
 * block loads the row class.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class PatientSearchResultTable extends CI {

	private static final long serialVersionUID = -3255192061930369966L;

	/**
	 * cob class model
	 */
	static {
		COBClassModel.instance().addClassDef("PatientSearchResultTable", PatientSearchResultTable.class, "");
	
		// inits
		PatientSearchResultTableColumn.init();
	}
	
	public static void init() {}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}
	
	public List<PatientSearchResultTableColumn> getPatientSearchResultTableColumns() {
		// Children of any other class are left out; the list is rebuilt from the children on every
		// call, not cached.
		List<PatientSearchResultTableColumn> patientSearchResultTableColumns = new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(PatientSearchResultTableColumn.class)}).getList();
		return patientSearchResultTableColumns;
	}
	
	
}
