/*
 * Client configuration of the patient search module, registered under the name of
 * ModuleResource.MODULE_PATIENT_SEARCH. Its static block also loads each child configuration
 * class, so all are registered with COBClassModel before a tree is read. Settings are read in two
 * ways. The PatientActions child, the PatientPolicyContextEntries child and enablePatientPhoto are
 * resolved once in afterInitCS through shared static descriptors and cached in fields. The
 * standard parameters, destinations, result table, documentSearchTarget and
 * isCollapseParameterAfterSearch are resolved anew on each call and let CodeSystemException
 * propagate. The cached getters report the field initializers until afterInitCS has run.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class PatientSearchModuleConfig extends SpiritGwtApplicationModuleConfig {

	private static final long serialVersionUID = 4647221791994492008L;

	public static void init() {}
	
	/**
	 * cob class model
	 */
	static {
		COBClassModel.instance().addClassDef(ModuleResource.MODULE_PATIENT_SEARCH.getName(), PatientSearchModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");
	
		// inits
		PatientSearchStandardParameter.init();
		// Each init() call loads that class, and loading PatientSearchResultTable in turn loads
		// the column and row classes through their own static blocks.
		PatientSearchDestinations.init();
		PatientSearchResultTable.init();
		PatientActions.init();
		PatientPolicyContextEntries.init();
	}

	@GwtIncompatible
	private static final COBCfg<PatientActions> patientActionsCfg;
	
	/**
	 * Stays null until afterInitCS stores the resolved child.
	 */
	protected PatientActions patientActions=null;
	
	@GwtIncompatible
	private static final COBCfg<PatientPolicyContextEntries> patientPolicyContextEntriesCfg;
	
	protected PatientPolicyContextEntries patientPolicyContextEntries=null;
	
	@GwtIncompatible
	private static final AttrCfgBool enablePatientPhotoCfg;

	/**
	 * Starts as true, the same value passed as the descriptor default, so isEnablePatientPhoto
	 * reports true before afterInitCS runs.
	 */
	protected boolean enablePatientPhoto=true;
	
	
	static{
		// Matched by index name "PatientActions"; the default handed over is a PatientActions
		// instance created during this static initialization, not null.
		patientActionsCfg=new COBCfg<PatientActions>(new COBIteratorFilterIndexed("PatientActions"), // iterator filter
				PatientSearchModuleConfig.class, 			// class
				COBCfgValueResolver.COB_ONLY, 	// resolver
				PatientActions.class, 			// c typ
				new PatientActions(), 					// default value
				false, 							// is final
				"The allowed actions (etc. edit consent), which the user can perform"); // description
		
		// Matched by class rather than by index name, and given a null default, unlike the
		// PatientActions descriptor above.
		patientPolicyContextEntriesCfg=new COBCfg<PatientPolicyContextEntries>(new COBIteratorFilterClass(PatientPolicyContextEntries.class), // iterator filter
				PatientSearchModuleConfig.class, 			// class
				COBCfgValueResolver.COB_ONLY, 	// resolver
				PatientPolicyContextEntries.class, 			// c typ
				null, 					// default value
				false, 							// is final
				"The policies creations to show in the context menu"); // description
		// This cfg is defined in SpiritGwtApplicationConfig
		enablePatientPhotoCfg=new AttrCfgBool("enablePatientPhoto", 			// attr name 
				SpiritGwtApplicationConfig.class, 			// class
				COBCfgValueResolver.COB_ONLY,	// resolver
				true, 						// default value
				false, 							// is final
				"Indicates if the Patient Photo should be enabled/disabled."); // description
	}
	
	
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		// The inherited initialization runs before the three cached values are resolved.
		super.afterInitCS();
		
		patientActions=(PatientActions)patientActionsCfg.value(this);
		patientPolicyContextEntries=(PatientPolicyContextEntries)patientPolicyContextEntriesCfg.value(this);
		// The Boolean result is unboxed into a primitive field, so a null result would throw
		// NullPointerException.
		enablePatientPhoto=(Boolean)enablePatientPhotoCfg.value(this);
	}
	
	
	public PatientSearchStandardParameter getPatientSearchStandardParameter() throws CodeSystemException {
		PatientSearchStandardParameter patientSearchStandardParameter;
		// Resolved on each call from the child indexed "PatientSearchStandardParameter"; the
		// descriptor is flagged final (true) with a null default.
		patientSearchStandardParameter = (PatientSearchStandardParameter)(new COBCfg(new COBIteratorFilterIndexed("PatientSearchStandardParameter"),
				PatientSearchModuleConfig.class, 
				COBCfgValueResolver.COB_ONLY, 
				PatientSearchStandardParameter.class, 
				null,
				true, 
				"").value(this));

		return patientSearchStandardParameter;
	}
	
	public PatientSearchDestinations getPatientSearchDestinations() throws CodeSystemException {
		PatientSearchDestinations patientSearchDestinations;
		// Same lookup pattern as above, but this descriptor is flagged non-final (false).
		patientSearchDestinations = (PatientSearchDestinations)(new COBCfg(new COBIteratorFilterIndexed("PatientSearchDestinations"),
				PatientSearchModuleConfig.class, 
				COBCfgValueResolver.COB_ONLY, 
				PatientSearchDestinations.class, 
				null,
				false, 
				"").value(this));

		return patientSearchDestinations;
	}	
	
	public PatientSearchResultTable getPatientSearchResultTable() throws CodeSystemException {
		PatientSearchResultTable patientSearchResultTable;
		patientSearchResultTable = (PatientSearchResultTable)(new COBCfg(new COBIteratorFilterIndexed("PatientSearchResultTable"),
				PatientSearchModuleConfig.class, 
				COBCfgValueResolver.COB_ONLY, 
				PatientSearchResultTable.class, 
				null,
				true, 
				"").value(this));

		return patientSearchResultTable;
	}
	
	public String getDocumentSearchTarget() throws CodeSystemException {
		String documentSearchTarget = "";
		// The initial "" is overwritten by the resolved value; "" is also the default passed to
		// the descriptor.
		documentSearchTarget = (String) (new AttrCfgStr("documentSearchTarget", PatientSearchModuleConfig.class, COBCfgValueResolver.COB_ONLY, "", false, "").value(this));
		return documentSearchTarget;
	}
	
	
	
	/**
	 * @return the patientActions
	 */
	public PatientActions getPatientActions() {
		return patientActions;
	}


	/**
	 * @return the patientPolicyContextEntries
	 */
	public PatientPolicyContextEntries getPatientPolicyContextEntries() {
		return patientPolicyContextEntries;
	}


	/**
	 * Indicates if the Patient Photo should be enabled/disabled.
	 * 
	 * By default it is enabled.
	 * 
	 * @return <code>true</code> if Patient Photo is enabled, <code>false</code> otherwise.
	 */
	public boolean isEnablePatientPhoto() {
		return enablePatientPhoto;
	}

	public Boolean isCollapseParameterAfterSearch() throws CodeSystemException {
		// true is passed as the default; the value is resolved on every call, not cached like
		// enablePatientPhoto.
		return (Boolean) (new AttrCfgBool("isCollapseParameterAfterSearch", PatientSearchModuleConfig.class, COBCfgValueResolver.COB_ONLY, true, false, "").value(this));
	}
}
