/*
 * Reads a boolean setting from an attribute of a code object, and falls back to the default when
 * an optional attribute is absent.
 */
package com.lanbelor.codesystem.access;

import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * Descriptor of a boolean attribute ("true" in any case is true).
 */
public class AttrCfgBool extends COBCfgValueBase<Boolean> {

	protected final String name;

	public AttrCfgBool(String name, Class<?> ownerClass, COBCfgValueResolver resolver, Object defaultValue, boolean mandatory,
			String description) {
		super(ownerClass, resolver, defaultValue, mandatory, description);
		this.name = name;
	}

	@Override
	public Boolean value(CodeObject owner) throws CodeSystemException {
		// attribute searches the owner and, with COB_AND_PARENTS, its parents, so the nearest
		// object that has the attribute decides.
		String value = attribute(owner, name);
		if (value == null) {
			if (mandatory) {
				throw missing(owner, "attribute '" + name + "'");
			}
			// A Boolean or null default is returned unchanged; any other default, e.g. the String
			// "TRUE", falls through and is parsed like attribute text.
			if (defaultValue == null || defaultValue instanceof Boolean) {
				return (Boolean) defaultValue;
			}
			value = String.valueOf(defaultValue);
		}
		// Anything but "true" after trimming gives FALSE, never an error, so "yes" and "1" are
		// both false.
		return Boolean.valueOf("true".equalsIgnoreCase(value.trim()));
	}
}
