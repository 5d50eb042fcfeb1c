/*
 * Delegates to COBClassModel.isInstance, so the answer depends on the installed TypeMatcher; the
 * default one follows superclasses only.
 */
package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.COBClassModel;

/**
 * Selects the objects that are instances of a class or interface (subclasses included).
 */
public class COBIteratorFilterClass<T> implements COBIteratorFilter<T> {

	private static final long serialVersionUID = 1L;

	private Class<T> filterClass;

	public COBIteratorFilterClass(Class<T> filterClass) {
		this.filterClass = filterClass;
	}

	public Class<T> getFilterClass() {
		return filterClass;
	}

	@Override
	public boolean matches(CodeObject c) {
		// A null filterClass or a null object gives false.
		return COBClassModel.instance().isInstance(filterClass, c);
	}
}
