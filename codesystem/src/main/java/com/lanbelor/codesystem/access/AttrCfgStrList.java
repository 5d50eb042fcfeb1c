/*
 * Reads a comma-separated attribute as a list of trimmed, non-empty Strings, falling back to the
 * default when an optional attribute is absent.
 */
package com.lanbelor.codesystem.access;

import java.util.ArrayList;
import java.util.List;

import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * Descriptor of a comma-separated list attribute; the entries are trimmed, empty ones dropped.
 */
public class AttrCfgStrList extends COBCfgValueBase<List<String>> {

	protected final String name;

	public AttrCfgStrList(String name, Class<?> ownerClass, COBCfgValueResolver resolver, Object defaultValue, boolean mandatory,
			String description) {
		super(ownerClass, resolver, defaultValue, mandatory, description);
		this.name = name;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> value(CodeObject owner) throws CodeSystemException {
		String value = attribute(owner, name);
		if (value == null) {
			if (mandatory) {
				throw missing(owner, "attribute '" + name + "'");
			}
			// The default is returned as is, without a copy; the constructor accepts any Object,
			// so the caller must give a List<String> or null.
			return (List<String>) defaultValue;
		}
		return split(value);
	}

	/**
	 * Also used by AttrCfgStrArray. String.split drops trailing empty parts and the loop drops
	 * blank inner ones, e.g. " a ,,b " gives [a, b]; "" gives an empty list.
	 */
	static List<String> split(String value) {
		List<String> list = new ArrayList<String>();
		for (String part : value.split(",")) {
			if (part.trim().length() > 0) {
				list.add(part.trim());
			}
		}
		return list;
	}
}
