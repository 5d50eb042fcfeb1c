package com.lanbelor.valueset.model.interfaces;

import com.lanbelor.codesystem.access.CodeItem;

/**
 * A code system (e.g. LOINC) that codes are taken from.
 */
public interface CodeSystem extends CodeItem {

	/**
	 * The id of the code system (e.g. its OID).
	 */
	String code();
}
