/*
 * Filter matching code objects whose key equals the given key exactly and case-sensitively; a null
 * key or a null object never matches.
 */
package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Selects the objects with the given key.
 */
public class COBIteratorFilterIndexed<T> implements COBIteratorFilter<T> {

	private static final long serialVersionUID = 1L;

	private String key;

	public COBIteratorFilterIndexed(String key) {
		this.key = key;
	}

	@Override
	public boolean matches(CodeObject c) {
		return c != null && key != null && key.equals(c.getKey());
	}
}
