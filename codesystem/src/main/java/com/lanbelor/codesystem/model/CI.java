/*
 * The general code item: reads its value, display and boolean attributes from the COB attribute
 * map and finds direct children by key in list order. COBClassModel registers it as element "CI".
 */
package com.lanbelor.codesystem.model;

import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * Code item: the base class of the config classes. Its value is the attribute "value". Declares
 * no instance fields of its own (all state is in COB).
 */
public class CI extends COB implements CodeItem {

	private static final long serialVersionUID = 4625913850932581097L;

	public CI() {
		super();
	}

	@Override
	public String getValue() {
		return getAttrVal("value");
	}

	/**
	 * The attribute "display".
	 */
	public String getDisplay() {
		return getAttrVal("display");
	}

	@Override
	public CodeItem getCI(String key) {
		if (key == null) {
			return null;
		}
		// Linear scan of the direct children only: with duplicate keys the first in list order
		// wins, and a child that is no CodeItem is skipped even when its key matches.
		for (CodeObject child : childs) {
			if (child instanceof CodeItem && key.equals(child.getKey())) {
				return (CodeItem) child;
			}
		}
		return null;
	}

	@Override
	public CodeItem getCINotNull(String key) throws CodeSystemException {
		CodeItem ci = getCI(key);
		if (ci == null) {
			// e.g. "CodeItem 'x' not found in 'root'" when no child has key "x".
			throw new CodeSystemException("CodeItem '" + key + "' not found in '" + getKey() + "'");
		}
		return ci;
	}

	@Override
	public boolean getAttrValBool(String name) {
		return getAttrValBool(name, false);
	}

	@Override
	public boolean getAttrValBool(String name, boolean defaultValue) {
		String value = getAttrVal(name);
		// Trims before comparing, so " TRUE " is true, while an empty or other present value is
		// false rather than the default.
		return value == null ? defaultValue : "true".equalsIgnoreCase(value.trim());
	}
}
