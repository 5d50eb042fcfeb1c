/*
 * Same payload as LanguageChangeEvent but a separate type, so answering one requester does not
 * look like a language change to others; dispatch calls onLanguageProvide.
 */
package com.lanbelor.gwt.events.language;

import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

/**
 * Answer to a {@link LanguageRequestEvent}: the current language, fired with the requester as
 * source.
 */
public class LanguageProvideEvent extends LanguageEventBase<LanguageProvideEventHandler> {

	/**
	 * Separate key, so handlers of this type get only answers and never change events.
	 */
	public static final Type<LanguageProvideEventHandler> TYPE = new Type<LanguageProvideEventHandler>();

	public LanguageProvideEvent(String languageCode, String direction, LanguageProperties languageProperties) {
		super(languageCode, direction, languageProperties);
	}

	@Override
	public Type<LanguageProvideEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(LanguageProvideEventHandler handler) {
		handler.onLanguageProvide(this);
	}

}
