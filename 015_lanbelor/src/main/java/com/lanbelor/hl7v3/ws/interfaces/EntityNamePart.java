/*
 * Adds the part's qualifier codes to the text access that TextValue gives a name part.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import java.util.List;

/**
 * One part of a name (family, given, prefix, suffix, delimiter) with its text value. Bound to ENXP.
 */
public interface EntityNamePart extends TextValue {

	List<String> getQualifier();
}
