/*
 * Extends Serializable, so an implementation's fields must be serializable too; T only types the
 * selection, since matches accepts any CodeObject.
 */
package com.lanbelor.codesystem.model;

import java.io.Serializable;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Selects code objects, e.g. the children a descriptor or an iterator returns.
 *
 * @param <T> the type of the objects it selects
 */
public interface COBIteratorFilter<T> extends Serializable {

	boolean matches(CodeObject c);
}
