/*
 * Lists the modules the health portal application can grant. Its constructor registers one
 * ModuleAuthorizationDecision per module rule through the inherited add, grouped into the portal
 * itself, patient modules and document modules. AuthorizationDecisionMapper builds one instance in
 * its static initializer and keys it by the SpiritHealthPortal application name.
 */
package com.lanbelor.gwt.authorizationservice.authorizationdecisions;

import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizationservice.authorizationdecisionpoint.ModuleAuthorizationDecision;

public class SpiritHealthPortalAuthorizationDecisions extends SpiritGwtApplicationAuthorizationDecisions {

	/**
	 * Fixed serialization version for this serializable decision set; changing it breaks
	 * deserialization of previously serialized instances.
	 */
	private static final long serialVersionUID = -80764946741924739L;

	public SpiritHealthPortalAuthorizationDecisions() {
		
		// Spirit health Portal
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_SPIRIT_HEALTH_PORTAL));

		// Patients
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_PATIENT_SEARCH));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_PATIENT_DETAIL));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_PATIENT_REGISTRATION));

		// Documents
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_DOCUMENT_SEARCH));
		// Full-text, attest and workflow search are distinct rules from plain document search, and
		// each is registered on its own.
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_DOCUMENT_SEARCH_FULLTEXT));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_DOCUMENT_SEARCH_ATTEST));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_DOCUMENT_SEARCH_WORKFLOW));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_DOCUMENT_VIEWER));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_DOCUMENT_DETAIL));


	}

}
