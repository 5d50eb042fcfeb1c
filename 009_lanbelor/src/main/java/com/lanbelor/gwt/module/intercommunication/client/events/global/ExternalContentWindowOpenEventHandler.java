/*
 * Declares the callback that receivers of an ExternalContentWindowOpenEvent implement; open
 * receives the event itself.
 */
package com.lanbelor.gwt.module.intercommunication.client.events.global;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link ExternalContentWindowOpenEvent}.
 */
public interface ExternalContentWindowOpenEventHandler extends EventHandler {

	public void open(ExternalContentWindowOpenEvent event);

}
