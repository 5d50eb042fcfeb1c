/*
 * Map of texts by key, filled with setString and read with getString; the placeholder variant
 * builds on the one-argument lookup, so a missing key still gives the key with its placeholders
 * filled in.
 */
package com.lanbelor.gwt.language.client.dataobject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The texts of a language by key. A key without a text gives the key itself, so a missing text
 * shows up in the user interface instead of breaking it.
 */
public class LanguageProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashMap<String, String> texts = new HashMap<String, String>();

	public LanguageProperties() {
	}

	/**
	 * @param key
	 *            Text key
	 * @return the text, or the key when there is none
	 */
	public String getString(String key) {
		String text = texts.get(key);
		return text != null ? text : key;
	}

	/**
	 * Text with its placeholders "{0}", "{1}", ... replaced by the arguments of the same index.
	 * 
	 * @param key
	 *            Text key
	 * @param args
	 *            Values of the placeholders
	 * @return the text with the values filled in
	 */
	public String getString(String key, String[] args) {
		String text = getString(key);
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				// Example: "{0} of {1}" with ["3", "7"] gives "3 of 7"; a null argument is written
				// as "null", and a placeholder without an argument stays as it is.
				text = text.replace("{" + i + "}", String.valueOf(args[i]));
			}
		}
		return text;
	}

	/**
	 * Sets the text of a key.
	 */
	public void setString(String key, String text) {
		texts.put(key, text);
	}

}
