/*
 * Broadcast event carrying a language: the constructor hands code, direction text and texts to
 * LanguageEventBase, which turns the direction into LTR or RTL, and dispatch calls
 * onLanguageChange.
 */
package com.lanbelor.gwt.events.language;

import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

/**
 * Fired to everyone when the language of the application has changed.
 */
public class LanguageChangeEvent extends LanguageEventBase<LanguageChangeEventHandler> {

	/**
	 * Its own key, separate from LanguageProvideEvent.TYPE, so change handlers don't get answers
	 * to requests.
	 */
	public static final Type<LanguageChangeEventHandler> TYPE = new Type<LanguageChangeEventHandler>();

	public LanguageChangeEvent(String languageCode, String direction, LanguageProperties languageProperties) {
		super(languageCode, direction, languageProperties);
	}

	@Override
	public Type<LanguageChangeEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(LanguageChangeEventHandler handler) {
		handler.onLanguageChange(this);
	}

}
