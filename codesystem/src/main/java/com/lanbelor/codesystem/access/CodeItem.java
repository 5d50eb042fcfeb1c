/*
 * Extends CodeObject with the typed reads that config classes use. CI implements them over its
 * attribute map and child list.
 */
package com.lanbelor.codesystem.access;

import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * A code object with a value (attribute "value"), child look-up by key and boolean attributes.
 */
public interface CodeItem extends CodeObject {

	String getValue();

	/**
	 * The first child item with the given key, or null.
	 */
	CodeItem getCI(String key);

	/**
	 * The first child item with the given key.
	 * @throws CodeSystemException when there is none
	 */
	CodeItem getCINotNull(String key) throws CodeSystemException;

	/**
	 * The attribute as boolean ("true", any case); false when absent.
	 */
	boolean getAttrValBool(String name);

	/**
	 * CI returns defaultValue only when the attribute is absent; any present value other than
	 * trimmed "true" gives false.
	 */
	boolean getAttrValBool(String name, boolean defaultValue);
}
