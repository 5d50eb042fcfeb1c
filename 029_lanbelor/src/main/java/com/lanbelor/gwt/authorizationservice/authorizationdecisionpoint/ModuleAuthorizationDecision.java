/*
 * Wraps a single ModuleAuthorizationRule so that an application can list its decisions. The
 * resource and action are read from the wrapped rule on every call.
 */
package com.lanbelor.gwt.authorizationservice.authorizationdecisionpoint;

import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;

import java.io.Serializable;

/**
 * The decision point of one module authorization rule: the action on the module resource an
 * application asks a permission for.
 */
public class ModuleAuthorizationDecision implements Serializable {

	private static final long serialVersionUID = 4264935166446913120L;

	private ModuleAuthorizationRule rule;

	/**
	 * No-argument constructor for serialisation. An instance built this way has a null rule until
	 * it is filled in.
	 */
	protected ModuleAuthorizationDecision() {
	}

	public ModuleAuthorizationDecision(ModuleAuthorizationRule rule) {
		this.rule = rule;
	}

	public ModuleAuthorizationRule getRule() {
		return rule;
	}

	/** The module resource, e.g. "ModuleHpdImporter". */
	public String getResource() {
		return rule.getResource();
	}

	/** The action on the resource. */
	public String getAction() {
		return rule.getAction();
	}
}
