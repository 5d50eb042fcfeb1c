/*
 * Event carrying a text that handlers receive through onAppStateBusy; the text is fixed at
 * construction and read back with getText.
 */
package com.lanbelor.gwt.events.appstate.busy;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when the application starts a call it waits for; carries the text to show meanwhile.
 */
public class AppStateBusyEvent extends GwtEvent<AppStateBusyEventHandler> {

	/**
	 * Single shared key; only handlers registered under this same instance get the event.
	 */
	public static final Type<AppStateBusyEventHandler> TYPE = new Type<AppStateBusyEventHandler>();

	private final String text;

	public AppStateBusyEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public Type<AppStateBusyEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(AppStateBusyEventHandler handler) {
		handler.onAppStateBusy(this);
	}

}
