/*
 * Answers the two loader calls from resource files beside the class: getAvailableLanguages reads
 * the offered list, resolveLanguage picks one of them for the requested code, and loadTexts merges
 * the module files for that code into one LanguageProperties. Both calls run the same steps and
 * differ only in whether the offered list goes into the answer. Files are read again on every
 * call; nothing is cached between requests.
 */
package com.lanbelor.gwt.language.server;

import com.lanbelor.gwt.language.client.dataobject.Language;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.dataobject.LoadLanguageRsp;
import com.lanbelor.gwt.language.client.rpc.LanguageLoaderService;
import com.lanbelor.gwt.rpc.server.VerboseRemoteServiceServlet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Serves the texts of the language modules from the language files shipped with the server:
 * texts/&lt;module&gt;_&lt;code&gt;.properties (UTF-8) beside this class, the languages offered in
 * texts/Languages.properties. A language not offered falls back to its base language ("de-AT" to
 * "de"), then to the default language (English); texts missing in a language come from English.
 */
public class LanguageLoaderServiceImpl extends VerboseRemoteServiceServlet implements LanguageLoaderService {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LogManager.getLogger(LanguageLoaderServiceImpl.class);

	/**
	 * Language of every text, used when the requested one is not offered.
	 */
	public static final String DEFAULT_LANGUAGE_CODE = "en";

	private static final String TEXTS = "texts/";

	@Override
	public LoadLanguageRsp loadInitialLanguage(List<String> modules, String languageCode) {
		// Read once and used twice, for resolving and for the answer, so both see the same list.
		List<Language> availableLanguages = getAvailableLanguages();
		Language language = resolveLanguage(languageCode, availableLanguages);
		return new LoadLanguageRsp(language, loadTexts(modules, language.getCode()), availableLanguages);
	}

	@Override
	public LoadLanguageRsp loadModulesLanguage(List<String> modules, String languageCode) {
		Language language = resolveLanguage(languageCode, getAvailableLanguages());
		// No list in this answer, so getAvailableLanguages on the response is null.
		return new LoadLanguageRsp(language, loadTexts(modules, language.getCode()), null);
	}

	/**
	 * @return the languages offered, in the order Languages.properties lists them
	 */
	protected List<Language> getAvailableLanguages() {
		// Resolved relative to this class's package, since Class.getResourceAsStream treats names
		// without a leading slash that way.
		Properties languages = readProperties(TEXTS + "Languages.properties");
		List<Language> availableLanguages = new ArrayList<Language>();
		if (languages != null) {
			// Example: "languages=en, de, ar" with de.name=Deutsch and ar.direction=rtl gives
			// en(en, ltr), de(Deutsch, ltr), ar(ar, rtl); blank entries such as from ",," are
			// skipped. No file gives an empty list.
			for (String code : languages.getProperty("languages", "").split(",")) {
				code = code.trim();
				if (!code.isEmpty()) {
					availableLanguages.add(new Language(code, languages.getProperty(code + ".name", code),
							languages.getProperty(code + ".direction", "ltr")));
				}
			}
		}
		return availableLanguages;
	}

	/**
	 * The requested language if offered, else its base language, else the default language.
	 */
	private Language resolveLanguage(String languageCode, List<Language> availableLanguages) {
		// Underscores become hyphens and outer spaces are cut, so "de_AT " is looked up as
		// "de-AT"; null becomes "" and matches no offered code.
		String code = languageCode == null ? "" : languageCode.trim().replace('_', '-');
		Language found = findLanguage(code, availableLanguages);
		// Index above zero, so a code starting with "-" does not look up an empty base; "de-AT"
		// tries "de" next.
		if (found == null && code.indexOf('-') > 0) {
			found = findLanguage(code.substring(0, code.indexOf('-')), availableLanguages);
		}
		if (found == null) {
			found = findLanguage(DEFAULT_LANGUAGE_CODE, availableLanguages);
		}
		if (found == null) {
			// Used when English is not offered either, so the result is never null and loadTexts
			// always has a code.
			found = new Language(DEFAULT_LANGUAGE_CODE, DEFAULT_LANGUAGE_CODE, "ltr");
		}
		LOGGER.debug("Language requested '{}', loaded '{}'", languageCode, found.getCode());
		return found;
	}

	private Language findLanguage(String code, List<Language> availableLanguages) {
		for (Language language : availableLanguages) {
			// Case is ignored, so "DE" finds "de"; the first match in list order wins.
			if (language.getCode().equalsIgnoreCase(code)) {
				return language;
			}
		}
		return null;
	}

	/**
	 * The texts of the modules: English first, overwritten by the language's own.
	 */
	private LanguageProperties loadTexts(List<String> modules, String languageCode) {
		LanguageProperties texts = new LanguageProperties();
		// Null modules give an empty set of texts, so every lookup returns its key.
		if (modules == null) {
			return texts;
		}
		for (String module : modules) {
			// Only letters, digits and underscores pass, so a module name can't add a path part to
			// the resource name; other names are logged and left out.
			if (module == null || !module.matches("\\w+")) {
				LOGGER.warn("Language module '{}' is no module name", module);
				continue;
			}
			Properties english = readProperties(TEXTS + module + "_" + DEFAULT_LANGUAGE_CODE + ".properties");
			// For English the own file would be the English one, so it is not read a second time.
			Properties own = DEFAULT_LANGUAGE_CODE.equals(languageCode) ? null
					: readProperties(TEXTS + module + "_" + languageCode + ".properties");
			if (english == null && own == null) {
				LOGGER.warn("No language file for module '{}'", module);
			}
			// Order matters: English keys are written first and the language's own keys then
			// overwrite them, so a key missing from the German file keeps its English text.
			for (Properties properties : new Properties[] { english, own }) {
				if (properties != null) {
					// Keys of all modules go into one map, so a key present in two modules ends
					// with the value from the later module.
					for (String key : properties.stringPropertyNames()) {
						texts.setString(key, properties.getProperty(key));
					}
				}
			}
		}
		return texts;
	}

	/**
	 * @return the properties of the file, null if there is none
	 */
	private Properties readProperties(String name) {
		// Null means the file is absent, which callers treat as no texts or no languages.
		InputStream in = LanguageLoaderServiceImpl.class.getResourceAsStream(name);
		if (in == null) {
			return null;
		}
		Properties properties = new Properties();
		// Read as UTF-8 through a Reader, since Properties.load on a byte stream would assume
		// ISO-8859-1; try-with-resources also closes the underlying stream.
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (IOException e) {
			// A file that exists but can't be read ends the call with this exception instead of
			// giving partial texts.
			throw new IllegalStateException("Language file " + name + " can't be read", e);
		}
		return properties;
	}

}
