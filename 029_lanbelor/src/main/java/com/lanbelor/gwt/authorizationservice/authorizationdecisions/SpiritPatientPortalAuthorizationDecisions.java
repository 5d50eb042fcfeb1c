/*
 * Decision list of the patient portal: the portal's own module rule, then patient view, document
 * search and document viewer, in the order getDecisions returns them.
 */
package com.lanbelor.gwt.authorizationservice.authorizationdecisions;

import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizationservice.authorizationdecisionpoint.ModuleAuthorizationDecision;

/**
 * Module authorization decisions for the patient portal application.
 */
public class SpiritPatientPortalAuthorizationDecisions extends SpiritGwtApplicationAuthorizationDecisions {

	private static final long serialVersionUID = -5402379104471651830L;

	public SpiritPatientPortalAuthorizationDecisions() {
		// A rule added here becomes one more decision of the portal; the base class keeps
		// duplicates.
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_SPIRIT_PATIENT_PORTAL));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_PATIENT_VIEW));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_DOCUMENT_SEARCH));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_DOCUMENT_VIEWER));
	}

}
