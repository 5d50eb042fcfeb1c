/*
 * Combines filters with logical AND: an object matches only if no non-null filter in the array
 * rejects it, checking in array order and stopping at the first rejection.
 */
package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Selects the objects that all the given filters select.
 */
public class COBIteratorFilterGroup implements COBIteratorFilter<Object> {

	private static final long serialVersionUID = 1L;

	private COBIteratorFilter<?>[] filters;

	public COBIteratorFilterGroup(COBIteratorFilter<?>[] filters) {
		this.filters = filters;
	}

	@Override
	public boolean matches(CodeObject c) {
		if (c == null) {
			return false;
		}
		// A null or empty array, or one holding only nulls, accepts every non-null object.
		if (filters != null) {
			for (COBIteratorFilter<?> filter : filters) {
				if (filter != null && !filter.matches(c)) {
					return false;
				}
			}
		}
		return true;
	}
}
