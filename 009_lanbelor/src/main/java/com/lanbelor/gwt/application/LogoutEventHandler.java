/*
 * dispatch in LogoutEvent calls logout on each handler registered under its TYPE.
 */
package com.lanbelor.gwt.application;

import com.google.gwt.event.shared.EventHandler;

public interface LogoutEventHandler extends EventHandler {

	void logout(LogoutEvent event);

}
