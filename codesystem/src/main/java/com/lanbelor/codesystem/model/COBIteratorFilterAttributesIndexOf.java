/*
 * Matches an object only when every entry's attribute contains the entry's text, ignoring case; an
 * attribute that is absent fails the match.
 */
package com.lanbelor.codesystem.model;

import java.util.HashMap;
import java.util.Map;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Value-set search: selects the objects in which every given attribute contains the given text
 * (ignoring case).
 */
public class COBIteratorFilterAttributesIndexOf implements COBIteratorFilter<Object> {

	private static final long serialVersionUID = 1L;

	private HashMap<String, String> attributeFilter;

	public COBIteratorFilterAttributesIndexOf(Map<String, String> attributeFilter) {
		// A copy is kept so that later changes to the caller's map do not alter the filter; null
		// gives an empty filter.
		this.attributeFilter = attributeFilter == null ? new HashMap<String, String>() : new HashMap<String, String>(attributeFilter);
	}

	@Override
	public boolean matches(CodeObject c) {
		if (c == null) {
			return false;
		}
		for (Map.Entry<String, String> entry : attributeFilter.entrySet()) {
			String actual = c.getAttrVal(entry.getKey());
			// A null wanted text becomes "", which any present value contains, so it only requires
			// the attribute to exist. e.g. {"display": "ab"} matches display "xABy".
			String wanted = entry.getValue() == null ? "" : entry.getValue().toLowerCase();
			if (actual == null || actual.toLowerCase().indexOf(wanted) < 0) {
				return false;
			}
		}
		// Reached when every entry passed, so an empty filter map matches every non-null object.
		return true;
	}
}
