/*
 * Lets any HL7 data type be asked for its value through one method, which gives null unless it is
 * overridden.
 */
package com.lanbelor.hl7v3.ws.interfaces;

/**
 * The value of any HL7 data type. Bound to ANY; types without a value attribute or text give null,
 * types that have one override it.
 */
public interface AnyValue {

	default Object getValue() {
		return null;
	}
}
