/*
 * Checks the language loader against the language files shipped with the server. The initial load
 * for the start modules picks a language, gives its texts and lists the available languages. A
 * module load gives only the screen's texts. A regional code falls back to its base language, an
 * unknown language falls back to English, and a key a module lacks in German is given in English.
 */
package com.lanbelor.gwt.language.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbelor.gwt.language.client.dataobject.Language;
import com.lanbelor.gwt.language.client.dataobject.LoadLanguageRsp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Language load of the client start (LanguageManager / ApplicationEntryPoint modules "General" and
 * "Modules") and of a screen's module, from the language files shipped with the server.
 */
public class LanguageLoaderServiceImplTest {

	/**
	 * The service is used directly, with no servlet setup, since only its load methods are called.
	 */
	private final LanguageLoaderServiceImpl service = new LanguageLoaderServiceImpl();

	/**
	 * The modules the client loads at start; their keys cover the general texts and the module
	 * display names.
	 */
	private static final List<String> START_MODULES = Arrays.asList("General", "Modules");

	@Test
	public void initialLanguageFallsBackToBaseLanguageThenToEnglish() {
		// de-AT is answered as de, its base language.
		LoadLanguageRsp german = service.loadInitialLanguage(START_MODULES, "de-AT");
		assertEquals("de", german.getLanguage().getCode());
		assertEquals("Abbrechen", german.getLanguageProperties().getString("general.cancel"));
		assertEquals("Organisationen", german.getLanguageProperties().getString("ModuleHpdOrganizationSearch.module.displayName"));
		List<String> codes = new ArrayList<String>();
		for (Language language : german.getAvailableLanguages()) {
			codes.add(language.getCode());
		}
		// The available languages come in the order en, de.
		assertEquals(Arrays.asList("en", "de"), codes);

		LoadLanguageRsp unknown = service.loadInitialLanguage(START_MODULES, "fr");
		assertEquals("en", unknown.getLanguage().getCode());
		assertEquals("Cancel", unknown.getLanguageProperties().getString("general.cancel"));
		// The argument 18 is put into the message text.
		assertEquals("The person must be at least 18 years old.",
				unknown.getLanguageProperties().getString("general.birthdate.legal.age", new String[] { "18" }));
	}

	@Test
	public void modulesLanguageGivesTheScreenTextsWithEnglishForMissingOnes() {
		// EnglishOnly has no German greeting, so its English text is given under de.
		LoadLanguageRsp screen = service.loadModulesLanguage(Arrays.asList("ModuleHpdPractitionerSearch", "EnglishOnly"), "de");
		assertEquals("de", screen.getLanguage().getCode());
		assertEquals("Keine Gesundheitsdiensteanbieter gefunden.", screen.getLanguageProperties().getString("practitioner.search.nothing.found"));
		assertEquals("Hello", screen.getLanguageProperties().getString("englishonly.greeting"));
		// the client keeps its list of languages on a change
		assertNull(screen.getAvailableLanguages());
		// a key no module has is shown as itself
		assertEquals("general.cancel", screen.getLanguageProperties().getString("general.cancel"));
	}

}
