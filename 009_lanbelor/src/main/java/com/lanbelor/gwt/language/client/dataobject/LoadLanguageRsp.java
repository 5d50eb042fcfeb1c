/*
 * Serializable result of both loader calls; the protected constructor is for GWT RPC, and the
 * server builds it with all three parts, filling availableLanguages only in loadInitialLanguage.
 */
package com.lanbelor.gwt.language.client.dataobject;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the language loader: the language that was loaded, its texts and, on the initial
 * load, the languages the user can choose from.
 */
public class LoadLanguageRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The language actually loaded, which after fallback can differ from the code asked for.
	 */
	private Language language;

	private LanguageProperties languageProperties;

	private List<Language> availableLanguages;

	/**
	 * For serialization.
	 */
	protected LoadLanguageRsp() {
	}

	public LoadLanguageRsp(Language language, LanguageProperties languageProperties, List<Language> availableLanguages) {
		this.language = language;
		this.languageProperties = languageProperties;
		this.availableLanguages = availableLanguages;
	}

	public Language getLanguage() {
		return language;
	}

	public LanguageProperties getLanguageProperties() {
		return languageProperties;
	}

	/**
	 * @return the languages to choose from, null when the answer carries none
	 */
	public List<Language> getAvailableLanguages() {
		return availableLanguages;
	}

}
