/*
 * Names the actions that authorization rules can grant on a module; ACCESS is the only one, and
 * getName returns its rule text "Access".
 */
package com.lanbelor.gwt.authorizations.client;

/**
 * What an authorization rule allows on a module resource.
 */
public enum ModuleAction {

	/**
	 * Entering the module.
	 */
	ACCESS("Access");

	private String name;

	private ModuleAction(String name) {
		this.name = name;
	}

	/**
	 * @return the name rules use for the action
	 */
	public String getName() {
		return name;
	}

}
