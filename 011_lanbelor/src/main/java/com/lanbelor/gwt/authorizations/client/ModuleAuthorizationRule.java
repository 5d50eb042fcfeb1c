/*
 * Pairs an action with a module resource to form a named access rule, and exposes both as the
 * plain strings that ModuleAction and ModuleResource supply through getName. Every constant
 * declared here uses ModuleAction.ACCESS, so the rules differ only in their resource. A caller
 * reads getAction and getResource to get the string pair; for example, ACCESS_MODULE_LOG yields
 * the resource string "ModuleLog". Only some ModuleResource constants have a rule here;
 * MODULE_HOME and MODULE_XDS_VIEWER, for instance, have none, so a new resource needs its own
 * constant added here before a rule for it exists.
 */
package com.lanbelor.gwt.authorizations.client;

public enum ModuleAuthorizationRule {
	
	/**
	 * Declaration order sets ordinal() and the order returned by values(). Inserting a rule
	 * between existing ones shifts the ordinals of all that follow, which matters to any code that
	 * stores or compares ordinals.
	 */
	ACCESS_MODULE_UNRESTRICTED(ModuleAction.ACCESS, ModuleResource.MODULE_UNRESTRICTED),
	ACCESS_MODULE_SPIRIT_ADMIN_CENTRE(ModuleAction.ACCESS, ModuleResource.MODULE_SPIRIT_ADMIN_CENTRE),
	ACCESS_MODULE_CONFIGURATION(ModuleAction.ACCESS, ModuleResource.MODULE_CONFIGURATION),
	ACCESS_MODULE_ABOUT(ModuleAction.ACCESS, ModuleResource.MODULE_ABOUT),
	ACCESS_MODULE_OVERVIEW(ModuleAction.ACCESS, ModuleResource.MODULE_OVERVIEW),
	ACCESS_MODULE_TOOLS(ModuleAction.ACCESS, ModuleResource.MODULE_TOOLS),
	ACCESS_MODULE_LOG(ModuleAction.ACCESS, ModuleResource.MODULE_LOG),
	
	ACCESS_MODULE_SPIRIT_PATIENT_PORTAL(ModuleAction.ACCESS, ModuleResource.MODULE_SPIRIT_PATIENT_PORTAL),
	ACCESS_MODULE_SPIRIT_HPD_ADMINISTRATOR(ModuleAction.ACCESS, ModuleResource.MODULE_SPIRIT_HPD_ADMINISTRATOR),
	ACCESS_MODULE_SPIRIT_HEALTH_PORTAL(ModuleAction.ACCESS, ModuleResource.MODULE_SPIRIT_HEALTH_PORTAL),
	ACCESS_MODULE_LOGIN(ModuleAction.ACCESS, ModuleResource.MODULE_LOGIN),
	
	ACCESS_MODULE_PATIENT_VIEW(ModuleAction.ACCESS, ModuleResource.MODULE_PATIENT_VIEW),
	ACCESS_MODULE_TRANSACTION_LOG_OVERVIEW(ModuleAction.ACCESS, ModuleResource.MODULE_TRANSACTION_LOG_OVERVIEW),
	ACCESS_MODULE_TRANSACTION_LOG_DETAIL(ModuleAction.ACCESS, ModuleResource.MODULE_TRANSACTION_LOG_DETAIL),
	ACCESS_MODULE_SPIRIT_CLEARING_MANAGER(ModuleAction.ACCESS, ModuleResource.MODULE_SPIRIT_CLEARING_MANAGER),
	ACCESS_MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH(ModuleAction.ACCESS, ModuleResource.MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH),
	ACCESS_MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH_DETAILS(ModuleAction.ACCESS, ModuleResource.MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH_DETAILS),
	ACCESS_MODULE_CLEARING_MANAGER_NZ_SEARCH(ModuleAction.ACCESS, ModuleResource.MODULE_CLEARING_MANAGER_NZ_SEARCH),
	ACCESS_MODULE_CLEARING_MANAGER_NZ_SEARCH_DETAILS(ModuleAction.ACCESS, ModuleResource.MODULE_CLEARING_MANAGER_NZ_SEARCH_DETAILS),
	ACCESS_MODULE_FORWARD_QUEUE_OVERVIEW(ModuleAction.ACCESS, ModuleResource.MODULE_FORWARD_QUEUE_OVERVIEW),
	ACCESS_MODULE_FORWARD_QUEUE_DETAIL(ModuleAction.ACCESS, ModuleResource.MODULE_FORWARD_QUEUE_DETAIL),
	ACCESS_MODULE_FORWARD_QUEUE_GRANULAR(ModuleAction.ACCESS, ModuleResource.MODULE_FORWARD_QUEUE_GRANULAR),
	ACCESS_MODULE_CODE_SYSTEM_CONFIG_OVERVIEW(ModuleAction.ACCESS, ModuleResource.MODULE_CODE_SYSTEM_CONFIG_OVERVIEW),
	ACCESS_MODULE_AUDIT_EVENT_QUERY_OVERVIEW(ModuleAction.ACCESS, ModuleResource.MODULE_AUDIT_EVENT_QUERY_OVERVIEW),
	ACCESS_MODULE_AUDIT_EVENT_QUERY_DETAIL(ModuleAction.ACCESS, ModuleResource.MODULE_AUDIT_EVENT_QUERY_DETAIL),
	ACCESS_MODULE_DASHBOARD(ModuleAction.ACCESS, ModuleResource.MODULE_DASHBOARD),
	ACCESS_MODULE_LICENSING_MANAGEMENT(ModuleAction.ACCESS, ModuleResource.MODULE_LICENSING_MANAGEMENT),
	ACCESS_MODULE_LICENSE_CREATION(ModuleAction.ACCESS, ModuleResource.MODULE_LICENSE_CREATION),
	ACCESS_MODULE_FITNESS_DASHBOARD(ModuleAction.ACCESS, ModuleResource.MODULE_FITNESS_DASHBOARD),
	ACCESS_MODULE_FITNESS_DETAILS(ModuleAction.ACCESS, ModuleResource.MODULE_FITNESS_DETAILS),
	ACCESS_MODULE_AUDIT_VIEWER(ModuleAction.ACCESS, ModuleResource.MODULE_AUDIT_VIEWER),
	
	ACCESS_MODULE_PATIENT_SEARCH(ModuleAction.ACCESS, ModuleResource.MODULE_PATIENT_SEARCH),
	ACCESS_MODULE_PATIENT_DETAIL(ModuleAction.ACCESS, ModuleResource.MODULE_PATIENT_DETAIL),
	ACCESS_MODULE_PATIENT_REGISTRATION(ModuleAction.ACCESS, ModuleResource.MODULE_PATIENT_REGISTRATION),
	ACCESS_MODULE_DOCUMENT_SEARCH(ModuleAction.ACCESS, ModuleResource.MODULE_DOCUMENT_SEARCH),
	/**
	 * The rule's constant name and its resource's constant name are spelled differently here, so
	 * deriving one from the other by string would not match; take the resource from getResource
	 * instead.
	 */
	ACCESS_MODULE_DOCUMENT_SEARCH_FILTERD(ModuleAction.ACCESS, ModuleResource.MODULE_DOCUMENT_SEARCH_FILTERED),
	ACCESS_MODULE_DOCUMENT_SEARCH_FULLTEXT(ModuleAction.ACCESS, ModuleResource.MODULE_DOCUMENT_SEARCH_FULLTEXT),
	ACCESS_MODULE_DOCUMENT_SEARCH_ATTEST(ModuleAction.ACCESS, ModuleResource.MODULE_DOCUMENT_SEARCH_ATTEST),
	ACCESS_MODULE_DOCUMENT_SEARCH_WORKFLOW(ModuleAction.ACCESS, ModuleResource.MODULE_DOCUMENT_SEARCH_WORKFLOW),
	ACCESS_MODULE_DOCUMENT_VIEWER(ModuleAction.ACCESS, ModuleResource.MODULE_DOCUMENT_VIEWER),
	ACCESS_MODULE_DOCUMENT_DETAIL(ModuleAction.ACCESS, ModuleResource.MODULE_DOCUMENT_DETAIL),
	ACCESS_MODULE_CS_CONFIG(ModuleAction.ACCESS, ModuleResource.MODULE_CS_CONFIG),

	ACCESS_MODULE_TRANSAKTIONSLOG_NOEBIS(ModuleAction.ACCESS, ModuleResource.MODULE_TRANSAKTIONSLOG_NOEBIS),
	ACCESS_MODULE_TRANSAKTIONSLOG_NOEBIS_DETAILS(ModuleAction.ACCESS, ModuleResource.MODULE_TRANSAKTIONSLOG_NOEBIS_DETAILS),
	ACCESS_MODULE_TREATMENT_RELATIONSHIP_SERVICE(ModuleAction.ACCESS, ModuleResource.MODULE_TREATMENT_RELATIONSHIP_SERVICE)
		,
	ACCESS_MODULE_PATIENT_MERGE(ModuleAction.ACCESS, ModuleResource.MODULE_PATIENT_MERGE)
	,
	ACCESS_MODULE_SPIRIT_FORMS(ModuleAction.ACCESS, ModuleResource.MODULE_SPIRIT_FORMS)
	,
	ACCESS_MODULE_FORMS_MAIN(ModuleAction.ACCESS, ModuleResource.MODULE_FORMS_MAIN),
	ACCESS_MODULE_A2R2(ModuleAction.ACCESS, ModuleResource.MODULE_A2R2)

	;
	
	/**
	 * Both fields are assigned only in the constructor, and no method here changes either one, so
	 * a rule's action and resource pair stays fixed.
	 */
	private ModuleAction action;
	private ModuleResource resource;
	
	/**
	 * Runs once per constant when the enum class initializes, taking its arguments straight from
	 * that constant's declaration above.
	 */
	private ModuleAuthorizationRule(ModuleAction action, ModuleResource resource) {
		this.action = action;
 		this.resource = resource;
	}

	/**
	 * Returns the resource's string rather than the enum constant. For example,
	 * ACCESS_MODULE_TRANSACTION_LOG_OVERVIEW gives "ModuleTransactionlogOverview", whose spelling
	 * comes from ModuleResource and not from the rule's own name.
	 */
	public String getResource() {
		return resource.getName();
	}
	
	/**
	 * Delegates to ModuleAction.getName. Because every rule here holds ModuleAction.ACCESS, this
	 * returns the same string for every constant.
	 */
	public String getAction() {
		return action.getName();
	}

	
}
