/*
 * Receives ExternalContentWindowCloseEvent through close; which window it closes is up to the
 * implementing class.
 */
package com.lanbelor.gwt.module.intercommunication.client.events.global;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link ExternalContentWindowCloseEvent}.
 */
public interface ExternalContentWindowCloseEventHandler extends EventHandler {

	public void close(ExternalContentWindowCloseEvent event);

}
