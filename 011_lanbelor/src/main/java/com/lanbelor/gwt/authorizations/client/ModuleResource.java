/*
 * Gives each module constant a string name, which ModuleAuthorizationRule exposes through its
 * getResource. The strings are written out by hand rather than derived from the constant names,
 * and their casing follows no single pattern: MODULE_TRANSACTION_LOG_OVERVIEW carries
 * "ModuleTransactionlogOverview", while MODULE_CLEARING_MANAGER_NZ_SEARCH carries
 * "ModuleClearingManagerNZSearch". There is no lookup from a string back to a constant here. Code
 * holding a string must compare it against getName while iterating values(), since valueOf matches
 * only constant names such as "MODULE_LOG".
 */
package com.lanbelor.gwt.authorizations.client;

public enum ModuleResource {
		
	MODULE_UNRESTRICTED("ModuleUnrestricted"),
	MODULE_SPIRIT_ADMIN_CENTRE("ModuleSpiritAdminCentre"),
	MODULE_CONFIGURATION("ModuleConfiguration"),
	MODULE_ABOUT("ModuleAbout"),
	MODULE_OVERVIEW("ModuleOverview"),
	MODULE_TOOLS("ModuleTools"),
	MODULE_LOG("ModuleLog"),
	MODULE_SPIRIT_PATIENT_PORTAL("ModuleSpiritPatientPortal"),
	MODULE_SPIRIT_HEALTH_PORTAL("ModuleSpiritHealthPortal"),
	MODULE_SPIRIT_HPD_ADMINISTRATOR("ModuleSpiritHpdAdministrator"),
	/**
	 * The HPD and MCSD entries from here through the MCSD block have no matching rule in
	 * ModuleAuthorizationRule; among the HPD resources, only MODULE_SPIRIT_HPD_ADMINISTRATOR above
	 * has one.
	 */
	MODULE_HPD_ORGANIZATION_SEARCH("ModuleHpdOrganizationSearch"),
	MODULE_HPD_ORGANIZATION_EDIT("ModuleHpdOrganizationEdit"),
	MODULE_HPD_HEALTHCARE_SERVICE_EDIT("ModuleHpdHealthcareServiceEdit"),
	MODULE_HPD_PRACTITIONER_SEARCH("ModuleHpdPractitionerSearch"),
	MODULE_HPD_PRACTITIONER_EDIT("ModuleHpdPractitionerEdit"),
	MODULE_HPD_IMPORTER("ModuleHpdImporter"),
	MODULE_MCSD_ORGANIZATION_SEARCH("ModuleMcsdOrganizationSearch"),
	MODULE_MCSD_ORGANIZATION_EDIT("ModuleMcsdOrganizationEdit"),
	MODULE_MCSD_ORGANIZATION_FACILITY_SEARCH("ModuleMcsdOrganizationFacilitySearch"),
	MODULE_MCSD_ORGANIZATION_FACILITY_EDIT("ModuleMcsdOrganizationFacilityEdit"),
	MODULE_MCSD_HEALTHCARE_SERVICE_EDIT("ModuleMcsdHealthcareServiceEdit"),
	MODULE_MCSD_PRACTITIONER_SEARCH("ModuleMcsdPractitionerSearch"),
	MODULE_MCSD_PRACTITIONER_EDIT("ModuleMcsdPractitionerEdit"),
	MODULE_LOGIN("ModuleLogin"),
	MODULE_HOME("ModuleHome"),
	MODULE_PATIENT_VIEW("ModulePatientView"),
	MODULE_TRANSACTION_LOG_OVERVIEW("ModuleTransactionlogOverview"),
	MODULE_TRANSACTION_LOG_DETAIL("ModuleTransactionlogDetail"),
	MODULE_SPIRIT_CLEARING_MANAGER("ModuleSpiritClearingManager"),
	MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH("ModuleClearingManagerDuplicateSearch"),
	MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH_DETAILS("ModuleClearingManagerDuplicateSearchDetails"),
	MODULE_CLEARING_MANAGER_NZ_SEARCH("ModuleClearingManagerNZSearch"),
	MODULE_CLEARING_MANAGER_NZ_SEARCH_DETAILS("ModuleClearingManagerNZSearchDetails"),
	MODULE_FORWARD_QUEUE_OVERVIEW("ModuleForwardQueueOverview"),
	MODULE_FORWARD_QUEUE_DETAIL("ModuleForwardQueueDetail"),
	MODULE_FORWARD_QUEUE_GRANULAR("ModuleForwardQueueGranular"),
	MODULE_CODE_SYSTEM_CONFIG_OVERVIEW("ModuleCodeSystemConfigOverview"),
	MODULE_AUDIT_EVENT_QUERY_OVERVIEW("ModuleAuditEventQueryOverview"),
	MODULE_AUDIT_EVENT_QUERY_DETAIL("ModuleAuditEventQueryDetail"),
	MODULE_DASHBOARD("ModuleDashboard"),
	MODULE_LICENSING_MANAGEMENT("ModuleLicensingManagement"),
	MODULE_LICENSE_CREATION("ModuleLicenseCreation"),
	MODULE_FITNESS_DASHBOARD("ModuleFitnessDashboard"),
	MODULE_FITNESS_DETAILS("ModuleFitnessDetails"),
	MODULE_PATIENT_DETAIL("ModulePatientDetail"),
	MODULE_PATIENT_SEARCH("ModulePatientSearch"),
	MODULE_PATIENT_REGISTRATION("ModulePatientRegistration"),
	MODULE_DOCUMENT_SEARCH("ModuleDocumentSearch"),
	MODULE_DOCUMENT_SEARCH_FILTERED("ModuleDocumentSearchFiltered"),
	MODULE_DOCUMENT_SEARCH_EBMP("ModuleDocumentSearchEBMP"),
	MODULE_DOCUMENT_SEARCH_FULLTEXT("ModuleDocumentSearchFullText"),
	MODULE_DOCUMENT_SEARCH_MEDICATIONLIST("ModuleDocumentSearchMedicationList"),
	MODULE_DOCUMENT_SEARCH_VACCINATION("ModuleDocumentSearchVaccination"),
	MODULE_DOCUMENT_SEARCH_VACCINATIONLIST ("ModuleDocumentSearchVaccinationList"),
	MODULE_DOCUMENT_SEARCH_WORKFLOW("ModuleDocumentSearchWorkflow"),
	MODULE_DOCUMENT_SEARCH_ATTEST("ModuleDocumentSearchAttest"),
	MODULE_DOCUMENT_DETAIL("ModuleDocumentDetail"),
	MODULE_DOCUMENT_SUBMIT("ModuleDocumentSubmit"),
	MODULE_DOCUMENT_TEMPLATE_SUBMIT("ModuleDocumentTemplateSubmit"),
	MODULE_DOCUMENT_VIEWER("ModuleDocumentViewer"),
	MODULE_DOCUMENT_FORMFILLER("ModuleDocumentFormFiller"),
	MODULE_VACCINATION_SUBMIT("ModuleVaccinationSubmit"),
	MODULE_VACCINATION_IMPORT("ModuleVaccinationImport"),
	MODULE_GPDATA("ModuleGPData"),
	MODULE_AUDIT_VIEWER("ModuleAuditViewer"),

	/**
	 * These keep the spelling Transaktionslog in both the constant and its string, unlike the
	 * TRANSACTION_LOG constants above, so a search for one spelling will not find the other.
	 */
	MODULE_TRANSAKTIONSLOG_NOEBIS("ModuleTransaktionslogNoebis"),
	MODULE_TRANSAKTIONSLOG_NOEBIS_DETAILS("ModuleTransaktionslogNoebisDetails"),
	MODULE_CS_CONFIG("ModuleCsConfig"),
	MODULE_TREATMENT_RELATIONSHIP_SERVICE("ModuleTreatmentRelationshipService"),
	MODULE_PATIENT_MERGE("ModulePatientMerge"),
	MODULE_SPIRIT_FORMS("ModuleSpiritForms"),
	MODULE_FORMS_MAIN("ModuleFormsMain"),
	MODULE_CONSENT_MANAGEMENT("ModuleConsentManagement"),
	MODULE_ONBOARDING("ModuleOnboarding"),
	MODULE_A2R2("ModuleA2R2"),
	MODULE_START_PAGE("ModuleStartPage"),
	MODULE_CARE_PROVIDER_SEARCH("ModuleCareProviderSearch"),
	MODULE_CARE_PROVIDER_LOCATE("ModuleCareProviderLocate"),
	MODULE_USER_PROFILE("ModuleUserProfile"),
	MODULE_SMART_ONBOARDING("ModuleSmartOnboarding"),
	/**
	 * The semicolon ends the constant list. New constants go before it, and the field and
	 * constructor must follow it.
	 */
	MODULE_XDS_VIEWER("ModuleXdsViewer");

	
	/**
	 * Set once by the constructor and not changed by any method here, so getName returns the same
	 * string for as long as the enum is loaded.
	 */
	private String name;
	
	private ModuleResource(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored string; for example, MODULE_LOG.getName() gives "ModuleLog", whereas the
	 * built-in name() returns "MODULE_LOG".
	 */
	public String getName() {
		return name;
	}
	
}
