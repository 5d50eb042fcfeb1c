/*
 * Each constant would list its steps, and Arrays.asList wraps the varargs array as a fixed-size
 * list in the given order. With no constants, values() is empty and valueOf throws
 * IllegalArgumentException for any name.
 */
package com.lanbelor.gwt.authorizations.client;

import java.util.Arrays;
import java.util.List;

/**
 * Action requested from outside through the query parameter "action" (its constant name); it is
 * carried out as a sequence of {@link ModuleRemoteActionStep}s. This product's applications
 * declare none, so every "action" value is unknown.
 */
public enum ModuleRemoteAction {
	;

	private final List<ModuleRemoteActionStep> actionSteps;

	private ModuleRemoteAction(ModuleRemoteActionStep... actionSteps) {
		this.actionSteps = Arrays.asList(actionSteps);
	}

	/**
	 * @return the steps in the order they are run
	 */
	public List<ModuleRemoteActionStep> getActionSteps() {
		return actionSteps;
	}

}
