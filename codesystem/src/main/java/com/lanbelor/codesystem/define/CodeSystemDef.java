/*
 * Serializable holder of a CSDefinition whose name, and so its toString, is the definition's name;
 * XdsCodes is a prebuilt instance.
 */
package com.lanbelor.codesystem.define;

import java.io.Serializable;

import com.lanbelor.codesystem.model.CSDefinition;

/**
 * Names a value-set code system; its name is the code-system (directory) name.
 */
public class CodeSystemDef implements Serializable {

	private static final long serialVersionUID = -4212040427350000471L;

	public static final CodeSystemDef XdsCodes = new CodeSystemDef(CSDefinition.XdsCodes);

	private CSDefinition definition;

	/** For serialization. */
	protected CodeSystemDef() {
	}

	public CodeSystemDef(CSDefinition definition) {
		this.definition = definition;
	}

	/**
	 * The code-system name.
	 */
	public String name() {
		// Requires a non-null definition; if it is null, name and toString throw
		// NullPointerException.
		return definition.name();
	}

	@Override
	public String toString() {
		return name();
	}
}
