/*
 * Filter that searches attribute values with a case-insensitive pattern compiled once in the
 * constructor. matches() checks either the named attributes or, when none are named, every
 * attribute value, and succeeds on the first value that contains a match.
 */
package com.lanbelor.codesystem.model;

import java.util.Collection;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Value-set search (server only): selects the objects in which the regular expression is found,
 * ignoring case, in one of the given attributes (all attributes when none are given). A text that
 * is no valid regular expression is searched for literally.
 */
public class COBIteratorFilterIndexOf implements COBIteratorFilter<Object> {

	private static final long serialVersionUID = 1L;

	private final Pattern pattern;
	private final String[] keys;

	public COBIteratorFilterIndexOf(String regex, String[] keys) {
		Pattern p;
		try {
			// find() is used later, so the pattern matches anywhere in a value unless it is
			// anchored: "ab" finds "xABy", while "^ab" does not.
			p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		} catch (PatternSyntaxException e) {
			// Invalid syntax such as "a(b" falls back to the quoted text, which matches only the
			// literal characters a(b.
			p = Pattern.compile(Pattern.quote(regex), Pattern.CASE_INSENSITIVE);
		}
		this.pattern = p;
		this.keys = keys;
	}

	@Override
	public boolean matches(CodeObject c) {
		if (c == null) {
			return false;
		}
		if (keys == null || keys.length == 0) {
			return found(c.getAttributes().values());
		}
		for (String key : keys) {
			// Attributes the object does not have give null and are skipped.
			String value = c.getAttrVal(key);
			if (value != null && pattern.matcher(value).find()) {
				return true;
			}
		}
		return false;
	}

	private boolean found(Collection<String> values) {
		for (String value : values) {
			if (value != null && pattern.matcher(value).find()) {
				return true;
			}
		}
		return false;
	}
}
