/*
 * Receives each AppStateBusyEvent fired where the handler is registered, through onAppStateBusy.
 */
package com.lanbelor.gwt.events.appstate.busy;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of {@link AppStateBusyEvent}.
 */
public interface AppStateBusyEventHandler extends EventHandler {

	public void onAppStateBusy(AppStateBusyEvent event);

}
