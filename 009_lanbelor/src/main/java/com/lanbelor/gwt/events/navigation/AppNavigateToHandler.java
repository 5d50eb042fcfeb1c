/*
 * Receives each AppNavigateToEvent dispatched to it through onAppNavigateToEvent.
 */
package com.lanbelor.gwt.events.navigation;

import com.google.gwt.event.shared.EventHandler;

public interface AppNavigateToHandler extends EventHandler {
    void onAppNavigateToEvent(final AppNavigateToEvent event);
}
