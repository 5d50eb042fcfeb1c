/*
 * Identifies a nation by its coded value, given as a CD rather than a CE.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.CD;

/**
 * The nation of a citizenship.
 */
public interface Nation {

	CD getCode();
}
