/*
 * Base for events whose handler replies asynchronously: the callback is stored at construction,
 * and subclasses supply the type and the dispatch call.
 */
package com.lanbelor.gwt.events.callback;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Event that carries a callback, through which the handler answers the one who fired it.
 *
 * @param <H> handler type
 * @param <T> result type of the callback
 */
public abstract class CallbackEvent<H extends EventHandler, T> extends GwtEvent<H> {

	/**
	 * The same callback object is handed to every handler that gets the event, so each of them may
	 * call it.
	 */
	private final AsyncCallback<T> callback;

	public CallbackEvent(AsyncCallback<T> callback) {
		this.callback = callback;
	}

	/**
	 * @return the callback to answer, may be null
	 */
	public AsyncCallback<T> getCallback() {
		return callback;
	}

}
