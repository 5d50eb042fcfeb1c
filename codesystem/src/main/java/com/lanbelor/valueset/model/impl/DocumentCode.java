/*
 * Code subclass registered under the element name DocumentCode when it loads; SchemeSetSystemImpl
 * calls the empty init() to trigger that registration.
 */
package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.define.COBClassModel;

/**
 * An XDS metadata code (classCode, typeCode, ...) in a configuration (element "DocumentCode").
 */
public class DocumentCode extends CodeImpl {

	private static final long serialVersionUID = 7807934402458398166L;

	static {
		COBClassModel.instance().addClassDef("DocumentCode", DocumentCode.class, "An XDS metadata code");
	}

	public static void init() {
	}

	public DocumentCode() {
		super();
	}
}
