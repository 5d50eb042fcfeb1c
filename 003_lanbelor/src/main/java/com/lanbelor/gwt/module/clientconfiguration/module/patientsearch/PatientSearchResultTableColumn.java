/*
 * Configuration node for one column of the patient search result table. It lists its
 * PatientSearchResultTableRow children and reads a layout string. Both getters resolve from the
 * configuration tree on every call rather than caching. The static block calls
 * PatientSearchResultTableRow.init(), so the row class is registered before a column's children
 * are read.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class PatientSearchResultTableColumn extends CP {

	private static final long serialVersionUID = -3255192061930369966L;

	/**
	 * cob class model
	 */
	static {
		COBClassModel.instance().addClassDef("PatientSearchResultTableColumn", PatientSearchResultTableColumn.class, "");
	
		// inits
		PatientSearchResultTableRow.init();
	}
	
	public static void init() {}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}
	
	public List<PatientSearchResultTableRow> getPatientSearchResultTableRows() {
		// Keeps only children of class PatientSearchResultTableRow; children of other types are
		// skipped.
		List<PatientSearchResultTableRow> patientSearchResultTableRows = new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(PatientSearchResultTableRow.class)}).getList();
		return patientSearchResultTableRows;
	}

	public String getLayout() throws CodeSystemException {
		// The descriptor is flagged final (true) with a null default; a CodeSystemException
		// reaches the caller.
		return (String) (new AttrCfgStr("layout", PatientSearchResultTableColumn.class, COBCfgValueResolver.COB_ONLY, null,
				true, "").value(this));
	}
	
}
