/*
 * Receives each dispatched UserProvideEvent, whose user may be null.
 */
package com.lanbelor.gwt.events.user;

import com.google.gwt.event.shared.EventHandler;

public interface UserProvideEventHandler extends EventHandler {
    void onUserProvide(UserProvideEvent event);
}
