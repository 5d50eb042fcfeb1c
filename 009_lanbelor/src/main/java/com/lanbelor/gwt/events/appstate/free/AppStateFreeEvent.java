/*
 * Event without data whose firing reaches every AppStateFreeEventHandler registered under TYPE
 * through onAppStateFree.
 */
package com.lanbelor.gwt.events.appstate.free;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a call the application waited for has finished.
 */
public class AppStateFreeEvent extends GwtEvent<AppStateFreeEventHandler> {

	/**
	 * Shared key; registering and firing must use this same instance.
	 */
	public static final Type<AppStateFreeEventHandler> TYPE = new Type<AppStateFreeEventHandler>();

	@Override
	public Type<AppStateFreeEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(AppStateFreeEventHandler handler) {
		handler.onAppStateFree(this);
	}

}
