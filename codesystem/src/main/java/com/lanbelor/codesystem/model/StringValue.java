/*
 * Registers the element name StringValue for this class in COBClassModel when the class loads;
 * calling the empty init() forces that loading before any files are read.
 */
package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.define.COBClassModel;

/**
 * A code item that only carries a String value (attribute "value").
 */
public class StringValue extends CI {

	private static final long serialVersionUID = -6178301981208391066L;

	static {
		COBClassModel.instance().addClassDef("StringValue", StringValue.class, "A String value");
	}

	public static void init() {
	}

	public StringValue() {
		super();
	}
}
