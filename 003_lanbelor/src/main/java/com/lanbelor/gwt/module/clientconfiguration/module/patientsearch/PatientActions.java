/*
 * Holds four permission flags for patient actions, read from the configuration object tree: edit
 * consent, update, delete and create locally. The first static block registers the class with
 * COBClassModel under "PatientActions". The second builds one shared AttrCfgBool descriptor per
 * flag, each with the COB_ONLY resolver and false passed as default. afterInitCS resolves each
 * descriptor against this instance and stores the result in the matching protected field, so every
 * getter returns false until that call has run. Calling the empty init() only forces the class to
 * load, which runs the registration.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class PatientActions extends CI {

	private static final long serialVersionUID = -9073297176917824709L;

	/**
	 * Empty on purpose: a call from another class's static block loads this class and so runs its
	 * static registration before that class is used.
	 */
	public static void init() {}
	
	/**
	 * cob class model
	 */
	static {
		COBClassModel.instance().addClassDef("PatientActions", PatientActions.class, "The client-side configuration of the SpiritGwtApplicationModule");
	}

	/**
	 * Descriptors are static and shared by all instances; the value for a given node is resolved
	 * per instance in afterInitCS and kept in the protected field below.
	 */
	private static final AttrCfgBool allowEditConsentCfg;
	
	/**
	 * Keeps its initializer value false until afterInitCS overwrites it.
	 */
	protected boolean allowEditConsent=false;
	
	private static final AttrCfgBool allowPatientUpdateCfg;
	
	protected boolean allowPatientUpdate=false;
	
	private static final AttrCfgBool allowPatientDeleteCfg;
	
	protected boolean allowPatientDelete=false;
	
	
	private static final AttrCfgBool allowPatientCreateLocalCfg;
	
	protected boolean allowPatientCreateLocal=false;
	
	static{
		// Java runs static initializers in textual order, so the class is already registered with
		// COBClassModel when these descriptors are created with PatientActions.class.
		allowEditConsentCfg=new AttrCfgBool("allowEditConsent", 			// attr name 
				PatientActions.class, 			// class
				COBCfgValueResolver.COB_ONLY, 	// resolver
				false, 						// default value
				false, 							// is final
				"If it should be allowed to edit the consent of a patient");	// description
		
		allowPatientUpdateCfg=new AttrCfgBool("allowPatientUpdate", 			// attr name 
				PatientActions.class, 			// class
				COBCfgValueResolver.COB_ONLY, 	// resolver
				false, 						// default value
				false, 							// is final
				"If it should be allowed to update the patient");	// description
		
		allowPatientDeleteCfg=new AttrCfgBool("allowPatientDelete", 			// attr name 
				PatientActions.class, 			// class
				COBCfgValueResolver.COB_ONLY, 	// resolver
				false, 						// default value
				false, 							// is final
				"If it should be allowed to delete the patient");	// description
		
		allowPatientCreateLocalCfg=new AttrCfgBool("allowPatientCreateLocal", 			// attr name 
				PatientActions.class, 			// class
				COBCfgValueResolver.COB_ONLY, 	// resolver
				false, 						// default value
				false, 							// is final
				"If it should be allowed to create the patient local");	// description
		
	}
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		
		// Each result is cast to Boolean and unboxed into a primitive field, so a null result
		// would throw NullPointerException here.
		allowEditConsent=(Boolean)allowEditConsentCfg.value(this);
		allowPatientUpdate=(Boolean)allowPatientUpdateCfg.value(this);
		allowPatientDelete=(Boolean)allowPatientDeleteCfg.value(this);
		allowPatientCreateLocal=(Boolean)allowPatientCreateLocalCfg.value(this);
	}


	/**
	 * @return the allowEditConsent
	 */
	public boolean isAllowEditConsent() {
		return allowEditConsent;
	}


	/**
	 * @return the allowPatientUpdate
	 */
	public boolean isAllowPatientUpdate() {
		return allowPatientUpdate;
	}


	/**
	 * @return the allowPatientDelete
	 */
	public boolean isAllowPatientDelete() {
		return allowPatientDelete;
	}


	/**
	 * @return the allowPatientCreateLocal
	 */
	public boolean isAllowPatientCreateLocal() {
		return allowPatientCreateLocal;
	}	
}
