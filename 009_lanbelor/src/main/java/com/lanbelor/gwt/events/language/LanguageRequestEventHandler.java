/*
 * Receives each LanguageRequestEvent fired where the handler is registered, through
 * onLanguageRequest.
 */
package com.lanbelor.gwt.events.language;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link LanguageRequestEvent}.
 */
public interface LanguageRequestEventHandler extends EventHandler {

	public void onLanguageRequest(LanguageRequestEvent event);

}
