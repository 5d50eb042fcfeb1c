/*
 * Receives each UserRequestEvent dispatched to it through onUserRequest.
 */
package com.lanbelor.gwt.events.user;

import com.google.gwt.event.shared.EventHandler;

public interface UserRequestEventHandler extends EventHandler {
	void onUserRequest(UserRequestEvent event);
}
