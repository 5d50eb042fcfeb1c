/*
 * Declares one value-set code: its code and display text, a value that can only be set, and links
 * up to its value set and code system, either of which may be null.
 */
package com.lanbelor.valueset.model.interfaces;

import com.lanbelor.codesystem.access.CodeItem;

/**
 * A code of a value set: code, display name, value, and the value set and code system it belongs to.
 */
public interface Code extends CodeItem {

	/**
	 * The attribute "code"; the key when it is absent.
	 */
	String getCode();

	void setCode(String code);

	String getDisplay();

	void setDisplay(String display);

	void setValue(String value);

	/**
	 * The value set of the code (the one set as reference parent, else the nearest enclosing one), or null.
	 */
	ValueSet valueSet();

	/**
	 * The code system of the code's value set or scheme set, or null.
	 */
	CodeSystem codeSystem();
}
