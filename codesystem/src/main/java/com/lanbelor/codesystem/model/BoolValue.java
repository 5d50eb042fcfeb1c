/*
 * Code item registered as element "BoolValue"; COBCfg creates one to wrap a plain default when
 * asked for BoolValue.class.
 */
package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.define.COBClassModel;

/**
 * A code item that only carries a boolean value (attribute "value", "true" in any case).
 */
public class BoolValue extends CI {

	private static final long serialVersionUID = 3364216094372620471L;

	static {
		// Runs when the class is first used; COBClassModel.instance triggers it through init.
		COBClassModel.instance().addClassDef("BoolValue", BoolValue.class, "A boolean value");
	}

	public static void init() {
	}

	public BoolValue() {
		super();
	}

	public boolean boolValue() {
		// An absent attribute gives false; otherwise trimmed "true" in any case gives true.
		return getAttrValBool("value", false);
	}
}
