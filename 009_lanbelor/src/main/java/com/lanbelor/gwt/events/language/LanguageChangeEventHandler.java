/*
 * Receives each LanguageChangeEvent fired where the handler is registered, through
 * onLanguageChange.
 */
package com.lanbelor.gwt.events.language;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link LanguageChangeEvent}.
 */
public interface LanguageChangeEventHandler extends EventHandler {

	public void onLanguageChange(LanguageChangeEvent event);

}
