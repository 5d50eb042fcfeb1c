/*
 * Static holder for the language code used for dates. It cannot be instantiated, and the code is
 * null until setSelectedLanguageCode is first called.
 */
package com.lanbelor.gwt.date.client;

/**
 * Holds the language code the client formats dates for; the language manager sets it whenever
 * the language changes.
 */
public class DateTimeFormatInfoMap {

	private static String selectedLanguageCode = null;

	/**
	 * Private so that the class is used only through its static members.
	 */
	private DateTimeFormatInfoMap() {
	}

	/**
	 * @param languageCode
	 *            Code of the language now selected
	 */
	public static void setSelectedLanguageCode(String languageCode) {
		selectedLanguageCode = languageCode;
	}

}
