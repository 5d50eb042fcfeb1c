/*
 * Keeps the three language values for its subclasses and answers the LanguageEvent getters. Only
 * the direction is converted, once, in the constructor; code and texts are kept as given.
 */
package com.lanbelor.gwt.events.language;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.i18n.client.HasDirection;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

/**
 * Common part of the events that carry a language: code, direction ("rtl" gives right to left,
 * anything else left to right) and texts.
 *
 * @param <H> handler type
 */
public abstract class LanguageEventBase<H extends EventHandler> extends GwtEvent<H> implements LanguageEvent {

	private final String languageCode;

	private final HasDirection.Direction direction;

	/**
	 * The same instance is handed to every handler of the event.
	 */
	private final LanguageProperties languageProperties;

	public LanguageEventBase(String languageCode, String direction, LanguageProperties languageProperties) {
		this.languageCode = languageCode;
		// Case is ignored and null is accepted: "RTL" gives RTL, while null, "ltr" or "" all give
		// LTR, so getDirection never returns null.
		this.direction = "rtl".equalsIgnoreCase(direction) ? HasDirection.Direction.RTL : HasDirection.Direction.LTR;
		this.languageProperties = languageProperties;
	}

	@Override
	public String getLanguageCode() {
		return languageCode;
	}

	@Override
	public HasDirection.Direction getDirection() {
		return direction;
	}

	@Override
	public LanguageProperties getLanguageProperties() {
		return languageProperties;
	}

}
