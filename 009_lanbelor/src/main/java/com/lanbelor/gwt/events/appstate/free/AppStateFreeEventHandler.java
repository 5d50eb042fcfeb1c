/*
 * Receives each AppStateFreeEvent fired where the handler is registered, through onAppStateFree.
 */
package com.lanbelor.gwt.events.appstate.free;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link AppStateFreeEvent}.
 */
public interface AppStateFreeEventHandler extends EventHandler {

	public void onAppStateFree(AppStateFreeEvent event);

}
