/*
 * The node contract that descriptors and filters rely on: read attributes by name and walk
 * children, whatever the concrete class.
 */
package com.lanbelor.codesystem.access;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A node of a code system: a key, a live String attribute map and an ordered list of children.
 */
public interface CodeObject extends Serializable {

	/**
	 * The attribute "key"; the element name when the attribute is absent.
	 */
	String getKey();

	/**
	 * The live, ordered list of the children.
	 */
	List<CodeObject> getChilds();

	/**
	 * The live attribute map.
	 */
	HashMap<String, String> getAttributes();

	/**
	 * Null when absent; COB returns the map entry directly, so an empty string counts as present.
	 */
	String getAttrVal(String name);

	String getAttrVal(String name, String defaultValue);
}
