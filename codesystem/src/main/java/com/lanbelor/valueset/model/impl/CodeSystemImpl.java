/*
 * Code system object whose code is its key; cloneWhitoutIndex gives a copy without parent or
 * children that carries the same attributes.
 */
package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.model.CI;
import com.lanbelor.valueset.model.interfaces.CodeSystem;

/**
 * A code system (element "CodeSystem"); its key is its id.
 */
public class CodeSystemImpl extends CI implements CodeSystem {

	private static final long serialVersionUID = 5471962410775040318L;

	public CodeSystemImpl() {
		super();
	}

	@Override
	public String code() {
		return getKey();
	}

	/**
	 * A copy with the same attributes, without children and parent.
	 */
	public CodeSystemImpl cloneWhitoutIndex() {
		CodeSystemImpl copy = new CodeSystemImpl();
		copy.setAttributes(getAttributes());
		return copy;
	}
}
