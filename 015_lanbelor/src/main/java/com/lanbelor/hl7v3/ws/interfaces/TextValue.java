/*
 * Gives text access over mixed content: the String items of the content list are the text, and the
 * other items are elements that these methods leave untouched.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import java.io.Serializable;
import java.util.List;

/**
 * The text of an ED and its subtypes (ST, SC, ENXP, ADXP, ...), held in their mixed content.
 */
public interface TextValue extends AnyValue {

	List<Serializable> getContent();

	/**
	 * The text parts of the content joined, or null when there are none.
	 */
	@Override
	default String getValue() {
		StringBuilder ret = null;
		for (Serializable part : getContent()) {
			if (part instanceof String) {
				// The builder is created only at the first String, which is how content without
				// text yields null.
				ret = ret == null ? new StringBuilder() : ret;
				ret.append((String) part);
			}
		}
		return ret == null ? null : ret.toString();
	}

	/**
	 * Replaces the text parts of the content by the given text; null removes them.
	 */
	default void setValue(String value) {
		// Element items keep their places, and the new text goes to the end of the content list.
		getContent().removeIf(x -> x instanceof String);
		if (value != null) {
			getContent().add(value);
		}
	}
}
