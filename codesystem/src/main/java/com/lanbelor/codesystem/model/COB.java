/*
 * Base node that holds the attribute map, the child list and the parent link, and implements the
 * CodeObject reads every descriptor uses. Parent and child links are only kept in step by
 * addChild, since setParent changes one side. The key falls back from attribute "key" to
 * "elemName". Error locations come from buildCfgHierarchyInfo, which recurses up through the
 * parents.
 */
package com.lanbelor.codesystem.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * Code object: a node of a code system with a live String attribute map, an ordered child list and
 * a parent. Config classes read their settings from it in {@link #afterInitCS()}, which runs once
 * the whole code system is read, children before their parent.
 */
public abstract class COB implements CodeObject {

	private static final long serialVersionUID = -2317264004866021838L;

	/**
	 * getAttributes returns this map itself, so writes through it change this object, including
	 * its key.
	 */
	protected HashMap<String, String> attributes = new HashMap<String, String>();

	protected ArrayList<CodeObject> childs = new ArrayList<CodeObject>();

	/**
	 * Typed as COB so that COBCfgValueBase.next can climb through it; null on a root.
	 */
	protected COB parent = null;

	public COB() {
	}

	/**
	 * Hook called after the code system is read (and again on a reload or a copy for the client).
	 */
	public void afterInitCS() throws CodeSystemException {
	}

	@Override
	public String getKey() {
		String key = attributes.get(COBAttribute.key.name());
		// With only elemName "item" the key is "item"; when attribute "key" is present it wins.
		return key != null ? key : attributes.get(COBAttribute.elemName.name());
	}

	@Override
	public List<CodeObject> getChilds() {
		return childs;
	}

	public CodeObject getParent() {
		return parent;
	}

	/**
	 * Sets the parent link only; {@link #addChild(COB)} adds a child to the parent's list.
	 */
	public void setParent(COB parent) {
		this.parent = parent;
	}

	/**
	 * Appends a child and makes this object its parent.
	 */
	public void addChild(COB child) throws CodeSystemException {
		if (child == null) {
			throw new CodeSystemException("Cannot add a null child to '" + getKey() + "'");
		}
		// Does not remove the child from an earlier parent's list, so moving a child means
		// removing it there first.
		child.setParent(this);
		childs.add(child);
	}

	@Override
	public HashMap<String, String> getAttributes() {
		return attributes;
	}

	/**
	 * Replaces the attributes with a copy of the given map.
	 */
	public void setAttributes(HashMap<String, String> attributes) {
		// A copy is kept so that later changes to the caller's map do not reach this object; null
		// gives an empty map.
		this.attributes = attributes == null ? new HashMap<String, String>() : new HashMap<String, String>(attributes);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	@Override
	public String getAttrVal(String name) {
		return attributes.get(name);
	}

	@Override
	public String getAttrVal(String name, String defaultValue) {
		String value = attributes.get(name);
		return value != null ? value : defaultValue;
	}

	/**
	 * The attribute's value.
	 * @throws CodeSystemException when the attribute is absent
	 */
	public String getAttrValNotNull(String name) throws CodeSystemException {
		String value = attributes.get(name);
		if (value == null) {
			throw new CodeSystemException("Attribute '" + name + "' missing in " + buildCfgHierarchyInfo());
		}
		return value;
	}

	/**
	 * Whether the object is active: its attribute "active" is not "false".
	 */
	public boolean isActive() {
		// An absent "active" counts as active; only "false" in any case deactivates, so "no" or
		// "0" stay active.
		return !"false".equalsIgnoreCase(attributes.get("active"));
	}

	/**
	 * Where this object is in its code system, for messages: elemName[key] of each object from
	 * the root down to this one, separated by "/".
	 */
	public String buildCfgHierarchyInfo() {
		// e.g. a root with elemName "cs" and key "a" and its child with elemName "CI" and key "b"
		// give "cs[a]/CI[b]"; a missing elemName prints "null".
		String info = attributes.get(COBAttribute.elemName.name()) + "[" + getKey() + "]";
		return parent == null ? info : parent.buildCfgHierarchyInfo() + "/" + info;
	}

	/**
	 * Joins the values with the separator; "" for null.
	 */
	public static String array2Str(String[] values, String separator) {
		// e.g. {"a", "b"} with ", " gives "a, b"; an empty array gives "" and null entries print
		// "null".
		if (values == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		// e.g. "com.lanbelor.codesystem.model.CI[b]{key=b}"; attribute order follows HashMap and
		// is not fixed.
		return getClass().getName() + "[" + getKey() + "]" + attributes;
	}
}
