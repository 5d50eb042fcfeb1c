/*
 * Holds the client-side settings of the consent management module. The class is registered with
 * COBClassModel under the consent management module resource name, and each setting gets a static
 * descriptor built once in the static block. The descriptors carry @GwtIncompatible, so only
 * server-side code sees them. When afterInitCS runs, it asks each descriptor for this instance's
 * value and copies it into a protected field. The public getters read only those fields, so they
 * work where the descriptors are absent. Calling init loads this class and the two document search
 * classes it refers to.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.consentmanagement;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.AttrCfgStrList;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.documentsearch.DocumentSearchResultFlag;
import com.lanbelor.gwt.module.clientconfiguration.module.documentsearch.DocumentSearchResultTable;

import java.util.List;

public class ConsentManagementModuleConfig extends SpiritGwtApplicationModuleConfig {
	private static final long serialVersionUID = 6479776108179124098L;

	/**
	 * Each descriptor below is built in the static block and read only in afterInitCS, one
	 * descriptor per instance field of the same name.
	 */
	@GwtIncompatible
	private static final AttrCfgBool isPatientCfg;
	@GwtIncompatible
	private static final AttrCfgBool showPatientStatusCfg;
	@GwtIncompatible
	private static final AttrCfgBool showConsentUseCaseLogoCfg;
	@GwtIncompatible
	private static final AttrCfgBool showPatientAgreementPrintButtonCfg;
	@GwtIncompatible
	private static final AttrCfgBool closeWindowAfterAddCfg;
	@GwtIncompatible
	private static final AttrCfgStr customUseCaseNameRegexCfg;
	@GwtIncompatible
	private static final AttrCfgBool showHcpLogoCfg;
	@GwtIncompatible
	private static final COBCfg<DocumentSearchResultTable> documentSearchResultTableCfg;
	@GwtIncompatible
	private static final COBCfg<DocumentSearchResultFlag> documentSearchResultFlagCfg;
	@GwtIncompatible
	private static final AttrCfgInt customUseCaseNameMaxLengthCfg;
	@GwtIncompatible
	private static final AttrCfgStr xdsConsumerCfg;
	@GwtIncompatible
	private static final AttrCfgStrList disallowConsentUseCaseDeleteForKeyCfg;
	@GwtIncompatible
	private static final AttrCfgStrList requiresConsentUseCaseAgreementForKeyCfg;
	@GwtIncompatible
	private static final AttrCfgStrList requiresConsentUseCaseAgreementWithEVDSForKeyCfg;
	@GwtIncompatible
	private static final AttrCfgBool requiresHcpAgreementCfg;
	@GwtIncompatible
	private static final AttrCfgStr hcpAddWindowTypeCfg;

	static {
		// Registration comes first in the block, before any descriptor is built for this class.
		COBClassModel.instance().addClassDef( ModuleResource.MODULE_CONSENT_MANAGEMENT.getName(), ConsentManagementModuleConfig.class, "The client-side configuration of the ConsentManagementModule" );
		
		// Every descriptor gets the same attribute name as its instance field, this class as
		// owner, the COB_ONLY resolver, a literal value, a flag and a description.
		isPatientCfg = new AttrCfgBool( "isPatient", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, false, false, "If it is a patient" );
		showPatientStatusCfg = new AttrCfgBool( "showPatientStatus", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, false, false, "If the status of the patient should be shown." );
		showConsentUseCaseLogoCfg = new AttrCfgBool( "showConsentUseCaseLogo", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, false, false, "If the logo of the consent use cases should be shown." );
		showPatientAgreementPrintButtonCfg = new AttrCfgBool( "showPatientAgreementPrintButton", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, false, false, "If the print button of the patient agreement should be shown." );
		// This is the only boolean descriptor built with true in that position, matching the
		// instance field closeWindowAfterAdd, which also starts as true.
		closeWindowAfterAddCfg = new AttrCfgBool( "closeWindowAfterAdd", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, true, false, "If the window should be closed after a consent use case has been added." );
		customUseCaseNameRegexCfg = new AttrCfgStr( "customUseCaseNameRegex", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, null, false, "The regex for the name of a custom use case." );
		showHcpLogoCfg = new AttrCfgBool( "showHcpLogo", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, false, false, "If the logo of the health care provider should be shown." );
		// Unlike the plain attribute descriptors, the two document search settings are typed
		// COBCfg descriptors found through an indexed filter on a name. Only this one passes true
		// in the flag position; the flag descriptor below passes false.
		documentSearchResultTableCfg = new COBCfg<>( new COBIteratorFilterIndexed( "DocumentSearchResultTable" ), ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY,
				DocumentSearchResultTable.class, null, true, "How the document table should be constructed." );
		documentSearchResultFlagCfg = new COBCfg<>( new COBIteratorFilterIndexed( "DocumentSearchResultFlag" ), ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY,
				DocumentSearchResultFlag.class, null, false, "How the usecase should be constructed." );
		// Built with 35, while the instance field customUseCaseNameMaxLength starts at 0, so a
		// getter called before afterInitCS returns 0, not 35.
		customUseCaseNameMaxLengthCfg = new AttrCfgInt( "customUseCaseNameMaxLength", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, 35, false, "The maximum length of the name of a custom use case." );
		xdsConsumerCfg = new AttrCfgStr( "xdsConsumer", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, null, false, "The name of XdsConsumer to use." );
		disallowConsentUseCaseDeleteForKeyCfg = new AttrCfgStrList( "disallowConsentUseCaseDeleteForKey", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, null, false, "The keys of consent use cases, which are not allowed to be deleted/removed by the user." );
		requiresConsentUseCaseAgreementForKeyCfg = new AttrCfgStrList( "requiresConsentUseCaseAgreementForKey", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, null, false, "The keys of consent use cases, which require an accepted agreement to be added." );
		requiresConsentUseCaseAgreementWithEVDSForKeyCfg = new AttrCfgStrList( "requiresConsentUseCaseAgreementWithEVDSForKey", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, null, false, "The keys of consent use cases, which require an accepted agreement and a granted EVDS (release from the confidentiality obligation) to be added." );
		requiresHcpAgreementCfg = new AttrCfgBool( "requiresHcpAgreement", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, false, false, "Indicates if an agreement is required to add health care providers to a consent use case." );
		hcpAddWindowTypeCfg = new AttrCfgStr( "hcpAddWindowType", ConsentManagementModuleConfig.class, COBCfgValueResolver.COB_ONLY, null, false, "The type of the health care provider window." );
	}
	
	/**
	 * Calling this static method first initializes this class, running its static block. It then
	 * calls init on DocumentSearchResultTable and DocumentSearchResultFlag, so those two classes
	 * are initialized as well before their descriptors are used.
	 */
	public static void init() {
		// Classes initialization done in static initializer
		DocumentSearchResultTable.init();
		DocumentSearchResultFlag.init();
	}
	
	/**
	 * These initializers are what the getters return until afterInitCS has run. The booleans start
	 * as false except closeWindowAfterAdd, and the strings, lists and document search objects
	 * start as null.
	 */
	protected boolean isPatient = false;
	protected boolean showPatientStatus = false;
	protected boolean showConsentUseCaseLogo = false;
	protected boolean showPatientAgreementPrintButton = false;
	protected boolean closeWindowAfterAdd = true;
	protected String customUseCaseNameRegex = null;
	protected boolean showHcpLogo = false;
	protected DocumentSearchResultTable documentSearchResultTable = null;
	protected DocumentSearchResultFlag documentSearchResultFlag = null;
	protected int customUseCaseNameMaxLength = 0;
	protected String xdsConsumer = null;
	protected List<String> disallowConsentUseCaseDeleteForKey = null;
	protected List<String> requiresConsentUseCaseAgreementForKey = null;
	protected List<String> requiresConsentUseCaseAgreementWithEVDSForKey = null;
	protected boolean requiresHcpAgreement = false;
	protected String hcpAddWindowType = null;
	
	/**
	 * Copies each setting from its descriptor into the matching field, so that the getters can
	 * return it without the descriptors.
	 */
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		// The base class step runs first. If it throws, none of the fields below are assigned.
		super.afterInitCS();
		// Each value(this) call resolves the setting for this instance. If one throws, the fields
		// after it keep their initializer values.
		this.isPatient = isPatientCfg.value( this );
		this.showPatientStatus = showPatientStatusCfg.value( this );
		this.showConsentUseCaseLogo = showConsentUseCaseLogoCfg.value( this );
		this.showPatientAgreementPrintButton = showPatientAgreementPrintButtonCfg.value( this );
		this.closeWindowAfterAdd = closeWindowAfterAddCfg.value( this );
		this.customUseCaseNameRegex = customUseCaseNameRegexCfg.value( this );
		this.showHcpLogo = showHcpLogoCfg.value( this );
		// These two lookups go through the typed descriptors and store the returned objects as
		// they are.
		this.documentSearchResultTable = documentSearchResultTableCfg.value( this );
		this.documentSearchResultFlag = documentSearchResultFlagCfg.value( this );
		this.customUseCaseNameMaxLength = customUseCaseNameMaxLengthCfg.value( this );
		this.xdsConsumer = xdsConsumerCfg.value( this );
		this.disallowConsentUseCaseDeleteForKey = disallowConsentUseCaseDeleteForKeyCfg.value( this );
		this.requiresConsentUseCaseAgreementForKey = requiresConsentUseCaseAgreementForKeyCfg.value( this );
		this.requiresConsentUseCaseAgreementWithEVDSForKey = requiresConsentUseCaseAgreementWithEVDSForKeyCfg.value( this );
		this.requiresHcpAgreement = requiresHcpAgreementCfg.value( this );
		this.hcpAddWindowType = hcpAddWindowTypeCfg.value( this );
	}

	public boolean isShowPatientStatus() {
		return this.showPatientStatus;
	}
	
	public boolean isPatient() {
		return this.isPatient;
	}


	public boolean isShowConsentUseCaseLogo() {
		return this.showConsentUseCaseLogo;
	}


	public boolean isShowPatientAgreementPrintButton() {
		return this.showPatientAgreementPrintButton;
	}


	public boolean isCloseWindowAfterAdd() {
		return this.closeWindowAfterAdd;
	}


	/**
	 * Returns the regex as stored; it is null until afterInitCS assigns it, and this class never
	 * compiles or checks it.
	 */
	public String getCustomUseCaseNameRegex() {
		return this.customUseCaseNameRegex;
	}

	public boolean isShowHcpLogo() {
		return this.showHcpLogo;
	}


	public DocumentSearchResultTable getDocumentSearchResultTable() {
		return this.documentSearchResultTable;
	}


	public DocumentSearchResultFlag getDocumentSearchResultFlag() {
		return this.documentSearchResultFlag;
	}

	/**
	 * Returns 0 before afterInitCS runs, whatever the descriptor was built with.
	 */
	public int getCustomUseCaseNameMaxLength() {
		return this.customUseCaseNameMaxLength;
	}


	public String getXdsConsumer() {
		return this.xdsConsumer;
	}


	/**
	 * Returns the stored list reference itself, so callers share it with this object. It is null
	 * until afterInitCS assigns it.
	 */
	public List<String> getDisallowConsentUseCaseDeleteForKey() {
		return this.disallowConsentUseCaseDeleteForKey;
	}


	/**
	 * Returns the stored list reference itself, null until afterInitCS assigns it.
	 */
	public List<String> getRequiresConsentUseCaseAgreementForKey() {
		return this.requiresConsentUseCaseAgreementForKey;
	}


	/**
	 * Returns the stored list reference itself, null until afterInitCS assigns it.
	 */
	public List<String> getRequiresConsentUseCaseAgreementWithEVDSForKey() {
		return this.requiresConsentUseCaseAgreementWithEVDSForKey;
	}


	public boolean isRequiresHcpAgreement() {
		return requiresHcpAgreement;
	}


	public String getHcpAddWindowType() {
		return hcpAddWindowType;
	}

}
