/*
 * Reads a String setting from an attribute. An optional, absent attribute yields the default
 * converted with String.valueOf, or null when there is no default.
 */
package com.lanbelor.codesystem.access;

import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * Descriptor of a String attribute.
 */
public class AttrCfgStr extends COBCfgValueBase<String> {

	protected final String name;

	public AttrCfgStr(String name, Class<?> ownerClass, COBCfgValueResolver resolver, Object defaultValue, boolean mandatory,
			String description) {
		super(ownerClass, resolver, defaultValue, mandatory, description);
		this.name = name;
	}

	@Override
	public String value(CodeObject owner) throws CodeSystemException {
		String value = attribute(owner, name);
		if (value == null) {
			if (mandatory) {
				throw missing(owner, "attribute '" + name + "'");
			}
			return defaultValue == null ? null : String.valueOf(defaultValue);
		}
		// Returned untrimmed, unlike the boolean and integer descriptors; an empty attribute
		// counts as present, so the default does not replace it.
		return value;
	}
}
