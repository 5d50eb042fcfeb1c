/*
 * Applies the same rule as COB.isActive, but through CodeObject, so it works on any node; null is
 * rejected and an absent "active" counts as active.
 */
package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Selects the active objects: those whose attribute "active" is not "false".
 */
public class COBIteratorFilterActive implements COBIteratorFilter<Object> {

	private static final long serialVersionUID = 1L;

	public COBIteratorFilterActive() {
	}

	@Override
	public boolean matches(CodeObject c) {
		return c != null && !"false".equalsIgnoreCase(c.getAttrVal("active"));
	}
}
