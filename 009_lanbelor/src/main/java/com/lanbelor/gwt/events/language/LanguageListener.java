/*
 * Contract for widgets to re-read their texts from any LanguageEvent, change or provide.
 */
package com.lanbelor.gwt.events.language;

/**
 * Implemented by widgets that set their texts from a language and reset them when it changes.
 */
public interface LanguageListener {

	public void onLanguageChange(LanguageEvent languageEvent);

}
