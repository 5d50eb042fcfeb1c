/*
 * Holds the page's query parameters: parseQueryParameter fills one map, and getQueryValue and
 * getQueryParameters read from it afterwards.
 */
package com.lanbelor.gwt.gui.client.widget;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.http.client.URL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point that keeps the query parameters of the page URL, each name with all its values in
 * the order given.
 */
public abstract class ParameterReceivingEntryPoint implements EntryPoint {

	/**
	 * LinkedHashMap keeps names in first-seen order; each list keeps its values in the order they
	 * appear.
	 */
	private final Map<String, List<String>> queryParameters = new LinkedHashMap<String, List<String>>();

	/**
	 * Reads a query string ("?a=1&amp;b=2&amp;a=3", the leading "?" optional). Names and values
	 * are URL-decoded; a name without "=" gets the empty value. Replaces what was read before.
	 * 
	 * @param queryString
	 *            Query string, may be null or empty
	 */
	protected void parseQueryParameter(String queryString) {
		queryParameters.clear();
		if (queryString == null) {
			return;
		}
		String query = queryString.startsWith("?") ? queryString.substring(1) : queryString;
		// Example: "?a=1&&b&a=x%20y" gives a=[1, x y] and b=[""]; the empty piece between "&&" is
		// skipped.
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			// Only the first "=" splits, so "k=a=b" gives the value "a=b".
			int separator = pair.indexOf('=');
			String name = URL.decodeQueryString(separator < 0 ? pair : pair.substring(0, separator));
			String value = separator < 0 ? "" : URL.decodeQueryString(pair.substring(separator + 1));
			List<String> values = queryParameters.get(name);
			if (values == null) {
				values = new ArrayList<String>();
				queryParameters.put(name, values);
			}
			values.add(value);
		}
	}

	/**
	 * @param name
	 *            Parameter name
	 * @return the first value of the parameter, null if it is not given
	 */
	public String getQueryValue(String name) {
		List<String> values = queryParameters.get(name);
		// A name that was parsed always has at least one value, so the isEmpty check only matters
		// for lists changed through getQueryParameters, which returns this very map.
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	/**
	 * @return every parameter with all its values
	 */
	public Map<String, List<String>> getQueryParameters() {
		return queryParameters;
	}

}
