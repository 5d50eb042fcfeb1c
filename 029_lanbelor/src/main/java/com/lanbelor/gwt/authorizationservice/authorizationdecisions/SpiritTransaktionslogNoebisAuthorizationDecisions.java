/*
 * Decision list of the Transaktionslog NOEBIS application: its module rule, then the rule for its
 * details view, added in this order and read through getDecisions of the base class.
 */
package com.lanbelor.gwt.authorizationservice.authorizationdecisions;

import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizationservice.authorizationdecisionpoint.ModuleAuthorizationDecision;

/**
 * Module authorization decisions for the Transaktionslog NOEBIS application.
 */
public class SpiritTransaktionslogNoebisAuthorizationDecisions extends SpiritGwtApplicationAuthorizationDecisions {

	private static final long serialVersionUID = 8833151617790468023L;

	public SpiritTransaktionslogNoebisAuthorizationDecisions() {
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_TRANSAKTIONSLOG_NOEBIS));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_TRANSAKTIONSLOG_NOEBIS_DETAILS));
	}

}
