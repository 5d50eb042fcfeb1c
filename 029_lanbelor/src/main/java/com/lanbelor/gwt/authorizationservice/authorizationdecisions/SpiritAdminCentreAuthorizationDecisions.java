/*
 * Lists the module decisions of the admin centre. The constructor adds one
 * ModuleAuthorizationDecision per rule, and getDecisions in the base class exposes them in
 * insertion order. The first entry is the rule for the application module itself, followed by its
 * sub-modules from overview through licensing management.
 */
package com.lanbelor.gwt.authorizationservice.authorizationdecisions;

import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizationservice.authorizationdecisionpoint.ModuleAuthorizationDecision;

/**
 * Module authorization decisions for the admin centre application.
 */
public class SpiritAdminCentreAuthorizationDecisions extends SpiritGwtApplicationAuthorizationDecisions {

	private static final long serialVersionUID = 3318093349617346410L;

	public SpiritAdminCentreAuthorizationDecisions() {
		// The order of these lines is the order callers see. The base class does not remove
		// duplicates, so a rule added twice appears twice.
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_SPIRIT_ADMIN_CENTRE));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_OVERVIEW));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_CONFIGURATION));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_TOOLS));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_LOG));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_ABOUT));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_TRANSACTION_LOG_OVERVIEW));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_TRANSACTION_LOG_DETAIL));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_AUDIT_EVENT_QUERY_OVERVIEW));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_AUDIT_EVENT_QUERY_DETAIL));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_CODE_SYSTEM_CONFIG_OVERVIEW));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_DASHBOARD));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_LICENSING_MANAGEMENT));
	}

}
