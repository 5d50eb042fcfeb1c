/*
 * Gathers the PolicyContextEntry children of this configuration node into a list when afterInitCS
 * runs. The static block registers the class and calls PolicyContextEntry.init(), so that class is
 * loaded and registered as well. getPolicyContextEntries returns the stored list, which is null
 * until afterInitCS has been called.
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

public class PatientPolicyContextEntries extends CI {
	
	private static final long serialVersionUID = 4458036534837985101L;

	public static void init() {}
	
	protected List<PolicyContextEntry> policyContextEntries=null;
	
	/**
	 * cob class model
	 */
	static {
		COBClassModel.instance().addClassDef("PatientPolicyContextEntries", PatientPolicyContextEntries.class, "The client-side configuration of the SpiritGwtApplicationModule");
	
		// inits
		PolicyContextEntry.init();
	}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		
		// The class filter keeps only PolicyContextEntry children; children of any other type are
		// left out of the stored list.
		policyContextEntries = new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(PolicyContextEntry.class)}).getList();
	}

	/**
	 * @return the policyContextEntries
	 */
	public List<PolicyContextEntry> getPolicyContextEntries() {
		return policyContextEntries;
	}
	
}
