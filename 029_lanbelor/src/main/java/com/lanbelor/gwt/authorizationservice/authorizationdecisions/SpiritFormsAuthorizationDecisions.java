/*
 * Decision list of the forms application: its own module rule first, then the main forms module,
 * kept in that order by the base class list.
 */
package com.lanbelor.gwt.authorizationservice.authorizationdecisions;

import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizationservice.authorizationdecisionpoint.ModuleAuthorizationDecision;

/**
 * Module authorization decisions for the forms application.
 */
public class SpiritFormsAuthorizationDecisions extends SpiritGwtApplicationAuthorizationDecisions {

	private static final long serialVersionUID = 1573036960913842291L;

	public SpiritFormsAuthorizationDecisions() {
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_SPIRIT_FORMS));
		add(new ModuleAuthorizationDecision(ModuleAuthorizationRule.ACCESS_MODULE_FORMS_MAIN));
	}

}
