/*
 * GWT event that signals a logout; its one static TYPE registers handlers and identifies the
 * event, and dispatch calls each handler's logout.
 */
package com.lanbelor.gwt.application;

import com.google.gwt.event.shared.GwtEvent;

public class LogoutEvent extends GwtEvent<LogoutEventHandler> {

	public static final Type<LogoutEventHandler> TYPE = new Type<LogoutEventHandler>();

	@Override
	public GwtEvent.Type<LogoutEventHandler> getAssociatedType() {
		return TYPE;
	}

	public static GwtEvent.Type<LogoutEventHandler> getType() {
		return TYPE;
	}

	@Override
	protected void dispatch(LogoutEventHandler handler) {
		handler.logout(this);
	}
}
