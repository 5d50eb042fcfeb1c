/*
 * Receives each LanguageProvideEvent fired where the handler is registered, through
 * onLanguageProvide.
 */
package com.lanbelor.gwt.events.language;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link LanguageProvideEvent}.
 */
public interface LanguageProvideEventHandler extends EventHandler {

	public void onLanguageProvide(LanguageProvideEvent event);

}
