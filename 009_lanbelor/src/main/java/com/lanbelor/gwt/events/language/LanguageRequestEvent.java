/*
 * Carries only the receiver from RequestEvent; whoever handles onLanguageRequest learns from
 * getReceiver where to send the answer.
 */
package com.lanbelor.gwt.events.language;

import com.lanbelor.gwt.events.base.RequestEvent;

/**
 * Asks for the current language; the receiver gets a {@link LanguageProvideEvent} fired with
 * itself as source.
 */
public class LanguageRequestEvent extends RequestEvent<LanguageRequestEventHandler> {

	/**
	 * Distinct key, so a request is never taken for an answer.
	 */
	public static final Type<LanguageRequestEventHandler> TYPE = new Type<LanguageRequestEventHandler>();

	public LanguageRequestEvent(Object receiver) {
		super(receiver);
	}

	@Override
	public Type<LanguageRequestEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(LanguageRequestEventHandler handler) {
		handler.onLanguageRequest(this);
	}

}
