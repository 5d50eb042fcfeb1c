/*
 * Exposes only the language code of one of a person's communication entries.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.CE;

/**
 * A language a person communicates in.
 */
public interface LanguageCommunication {

	CE getLanguageCode();
}
