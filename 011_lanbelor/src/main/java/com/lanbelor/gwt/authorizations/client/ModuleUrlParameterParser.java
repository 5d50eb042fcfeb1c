/*
 * Static helper, not instantiable, that adds one name=value pair to a URL string.
 */
package com.lanbelor.gwt.authorizations.client;

/**
 * Query parameters of module URLs.
 */
public class ModuleUrlParameterParser {

	private ModuleUrlParameterParser() {
	}

	/**
	 * Appends a query parameter to a URL, with "?" or "&amp;" as the URL needs, in front of a
	 * "#fragment" if there is one. The value is appended as given.
	 * 
	 * @param url
	 *            URL to extend, null counts as empty
	 * @param name
	 *            Parameter name
	 * @param value
	 *            Parameter value
	 * @return the URL with the parameter
	 */
	public static String urlAppendQueryParameter(String url, String name, String value) {
		String base = url == null ? "" : url;
		String fragment = "";
		int fragmentStart = base.indexOf('#');
		if (fragmentStart >= 0) {
			fragment = base.substring(fragmentStart);
			base = base.substring(0, fragmentStart);
		}
		// E.g. "page?a=1#top" with b and 2 gives "page?a=1&b=2#top", "page?" gives "page?b=2", and
		// null gives "?b=2". Everything from the first '#' on counts as fragment, even a later
		// '?'.
		String separator = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
		return base + separator + name + "=" + value + fragment;
	}

}
