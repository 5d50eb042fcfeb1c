/*
 * Reads an integer setting from an attribute. A numeric default is converted without parsing, and
 * text that is no decimal integer becomes a CodeSystemException.
 */
package com.lanbelor.codesystem.access;

import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * Descriptor of a decimal integer attribute.
 */
public class AttrCfgInt extends COBCfgValueBase<Integer> {

	protected final String name;

	public AttrCfgInt(String name, Class<?> ownerClass, COBCfgValueResolver resolver, Object defaultValue, boolean mandatory,
			String description) {
		super(ownerClass, resolver, defaultValue, mandatory, description);
		this.name = name;
	}

	@Override
	public Integer value(CodeObject owner) throws CodeSystemException {
		String value = attribute(owner, name);
		if (value == null) {
			if (mandatory) {
				throw missing(owner, "attribute '" + name + "'");
			}
			if (defaultValue == null || defaultValue instanceof Number) {
				// A Number default is narrowed with intValue, so a Double 2.9 becomes 2 and a Long
				// 5000000000 becomes 705032704.
				return defaultValue == null ? null : Integer.valueOf(((Number) defaultValue).intValue());
			}
			// Any other default, e.g. the String "10", is parsed below like attribute text, so a
			// non-numeric default string only fails when the value is read.
			value = String.valueOf(defaultValue);
		}
		try {
			// Trimming lets " 42 " parse; "4.2" or "" throw NumberFormatException, which is
			// rethrown with the owner key and the untrimmed text.
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			throw new CodeSystemException("Attribute '" + name + "' of '" + owner.getKey() + "' is no integer: '" + value + "'", e);
		}
	}
}
