/*
 * Event without data; firing it calls close on every handler registered under TYPE.
 */
package com.lanbelor.gwt.module.intercommunication.client.events.global;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks the application to close the window of external content.
 */
public class ExternalContentWindowCloseEvent extends GwtEvent<ExternalContentWindowCloseEventHandler> {

	/**
	 * Shared key; a handler gets the event only when registered with this same instance.
	 */
	public static final Type<ExternalContentWindowCloseEventHandler> TYPE = new Type<ExternalContentWindowCloseEventHandler>();

	@Override
	public Type<ExternalContentWindowCloseEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ExternalContentWindowCloseEventHandler handler) {
		handler.close(this);
	}

}
