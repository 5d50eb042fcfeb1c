/*
 * Escapes the five HTML-special characters of a text in one pass and leaves an ampersand alone
 * when isEntityAt finds a complete entity reference starting at it.
 */
package com.lanbelor.gwt.text;

/**
 * Escaping of texts shown as HTML.
 */
public class UtilEscapeText {

	private UtilEscapeText() {
	}

	/**
	 * Escapes a text for HTML, but leaves the HTML entities it already holds ("&amp;lt;",
	 * "&amp;auml;", "&amp;#228;", "&amp;#xE4;") as they are, so they display as their characters.
	 * 
	 * @param text
	 *            Text to escape, may be null
	 * @return the escaped text, null for null
	 */
	public static String escapeHtmlWithAllowedEntities(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				// E.g. in "a &lt; b & c" the first ampersand stays and the second becomes "&amp;".
				// The entity's remaining characters pass unchanged through the default branch.
				escaped.append(isEntityAt(text, i) ? "&" : "&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&#39;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * @return true if an entity (named, decimal or hexadecimal) starts at the '&amp;' at index
	 */
	private static boolean isEntityAt(String text, int index) {
		int i = index + 1;
		boolean numeric = i < text.length() && text.charAt(i) == '#';
		boolean hex = false;
		if (numeric) {
			i++;
			hex = i < text.length() && (text.charAt(i) == 'x' || text.charAt(i) == 'X');
			if (hex) {
				i++;
			}
		}
		int start = i;
		while (i < text.length()) {
			char c = text.charAt(i);
			boolean valid = numeric ? (Character.isDigit(c) || (hex && "abcdefABCDEF".indexOf(c) >= 0))
					: Character.isLetterOrDigit(c);
			if (!valid) {
				break;
			}
			i++;
		}
		// Needs at least one valid character and a closing ';' inside the text. "&#x;" and a
		// trailing "&#65" both fail, and so does "&#12a;", because 'a' ends a decimal reference.
		return i > start && i < text.length() && text.charAt(i) == ';';
	}

}
