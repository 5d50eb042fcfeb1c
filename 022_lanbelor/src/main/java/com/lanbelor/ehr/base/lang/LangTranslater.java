/*
 * Passes every text through unchanged, null included, so log messages keep their wording.
 */
package com.lanbelor.ehr.base.lang;

/**
 * Translates message texts for the log. No message catalog exists, so a text stays as it is.
 */
public class LangTranslater {

	public static String translate(String text) {
		return text;
	}
}
