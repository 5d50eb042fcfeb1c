/*
 * Filter that matches a code object when the given text equals its class's full name, its simple
 * name, or its elemName attribute, which the reader sets to the XML element name.
 */
package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Selects the objects whose class has the given name (full or simple) or that were read from an
 * element of that name.
 */
public class COBIteratorFilterClassName implements COBIteratorFilter<Object> {

	private static final long serialVersionUID = 1L;

	private String className;

	public COBIteratorFilterClassName(String className) {
		this.className = className;
	}

	@Override
	public boolean matches(CodeObject c) {
		// A null name never matches, so a filter built without a name selects nothing.
		if (c == null || className == null) {
			return false;
		}
		return className.equals(c.getClass().getName()) || className.equals(c.getClass().getSimpleName())
				|| className.equals(c.getAttrVal(COBAttribute.elemName.name()));
	}
}
