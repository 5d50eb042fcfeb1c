/*
 * Exact attribute match, optionally ignoring case; a null expected value or an absent attribute
 * matches nothing.
 */
package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Selects the objects whose attribute has the given value.
 */
public class COBIteratorFilterAttribute implements COBIteratorFilter<Object> {

	private static final long serialVersionUID = 1L;

	private String attribute;
	private String value;
	private boolean ignoreCase;

	public COBIteratorFilterAttribute(String attribute, String value, boolean ignoreCase) {
		this.attribute = attribute;
		this.value = value;
		this.ignoreCase = ignoreCase;
	}

	@Override
	public boolean matches(CodeObject c) {
		if (c == null || value == null) {
			return false;
		}
		String actual = c.getAttrVal(attribute);
		// value is the receiver, so an absent attribute (actual null) gives false without a
		// NullPointerException.
		return ignoreCase ? value.equalsIgnoreCase(actual) : value.equals(actual);
	}
}
