/*
 * Event carrying a window title and a URL, both fixed at construction; dispatch calls open on each
 * handler, which reads them through the getters.
 */
package com.lanbelor.gwt.module.intercommunication.client.events.global;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks the application to show an external page (URL) in a window with the given title.
 */
public class ExternalContentWindowOpenEvent extends GwtEvent<ExternalContentWindowOpenEventHandler> {

	/**
	 * Shared key; a handler gets the event only when registered with this same instance.
	 */
	public static final Type<ExternalContentWindowOpenEventHandler> TYPE = new Type<ExternalContentWindowOpenEventHandler>();

	private final String windowTitle;

	/**
	 * Passed on as given; nothing here checks that it is a URL or that it is not null.
	 */
	private final String contentURL;

	public ExternalContentWindowOpenEvent(String windowTitle, String contentURL) {
		this.windowTitle = windowTitle;
		this.contentURL = contentURL;
	}

	public String getWindowTitle() {
		return windowTitle;
	}

	public String getContentURL() {
		return contentURL;
	}

	@Override
	public Type<ExternalContentWindowOpenEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ExternalContentWindowOpenEventHandler handler) {
		handler.open(this);
	}

}
