/*
 * Reads a comma-separated attribute as a String array. It splits with AttrCfgStrList.split, so
 * both list descriptors treat spaces and blank entries alike.
 */
package com.lanbelor.codesystem.access;

import java.util.List;

import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * Descriptor of a comma-separated attribute read as String array; the entries are trimmed, empty
 * ones dropped.
 */
public class AttrCfgStrArray extends COBCfgValueBase<String[]> {

	protected final String name;

	protected final String displayName;

	public AttrCfgStrArray(String name, Class<?> ownerClass, COBCfgValueResolver resolver, String[] defaultValue,
			boolean mandatory, String description, String displayName) {
		super(ownerClass, resolver, defaultValue, mandatory, description);
		this.name = name;
		this.displayName = displayName;
	}

	@Override
	public String[] value(CodeObject owner) throws CodeSystemException {
		String value = attribute(owner, name);
		if (value == null) {
			if (mandatory) {
				throw missing(owner, "attribute '" + name + "'");
			}
			// The default is returned as the same array, not a copy. The constructor only takes a
			// String[] default, which is why this cast always holds.
			return (String[]) defaultValue;
		}
		// e.g. "a, ,b," gives ["a", "b"]; an attribute made only of commas and spaces gives an
		// empty array, not the default.
		List<String> list = AttrCfgStrList.split(value);
		return list.toArray(new String[list.size()]);
	}
}
