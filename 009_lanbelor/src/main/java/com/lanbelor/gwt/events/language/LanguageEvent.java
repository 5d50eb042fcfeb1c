/*
 * Read-only view of a language shared by the change and provide events, so a LanguageListener can
 * take either.
 */
package com.lanbelor.gwt.events.language;

import com.google.gwt.i18n.client.HasDirection;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

/**
 * A language as handed to the UI: its code, its writing direction and its texts.
 */
public interface LanguageEvent {

	public LanguageProperties getLanguageProperties();

	public String getLanguageCode();

	/**
	 * In LanguageEventBase never null: anything but "rtl" becomes LTR.
	 */
	public HasDirection.Direction getDirection();

}
