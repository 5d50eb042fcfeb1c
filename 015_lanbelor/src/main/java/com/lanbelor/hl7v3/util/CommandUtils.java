/*
 * Holds static list helpers that keep null values out of the lists the creators build.
 */
package com.lanbelor.hl7v3.util;

import java.util.List;

/**
 * Small helpers the message creators share.
 */
public class CommandUtils {

	/**
	 * Adds the value to the list unless it is null (creators return null for empty input).
	 */
	public static <T> void addIfNotNull(List<T> list, T value) {
		if (value != null) {
			list.add(value);
		}
	}
}
