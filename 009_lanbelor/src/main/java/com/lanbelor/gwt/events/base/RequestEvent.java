/*
 * Base that holds only the receiver object, fixed once built; subclasses add the event type and
 * the dispatch call.
 */
package com.lanbelor.gwt.events.base;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Base of the request events: the requester passes itself as receiver, and the answer is fired
 * with the receiver as source, so only the requester gets it.
 *
 * @param <H> handler type
 */
public abstract class RequestEvent<H extends EventHandler> extends GwtEvent<H> {

	/**
	 * Whoever answers uses this as the source of the answer event; any object is taken, and null
	 * is not checked.
	 */
	private final Object receiver;

	public RequestEvent(Object receiver) {
		this.receiver = receiver;
	}

	/**
	 * @return the object that asked and is to receive the answer
	 */
	public Object getReceiver() {
		return receiver;
	}

}
