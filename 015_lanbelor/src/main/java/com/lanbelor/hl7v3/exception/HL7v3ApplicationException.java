/*
 * Carries, besides the message, an acknowledgement detail code and an error location; both are
 * fixed at construction and read through getters.
 */
package com.lanbelor.hl7v3.exception;

import com.lanbelor.hl7v3.ws.common.CE;

/**
 * An application error to be answered with an HL7 v3 error acknowledgement: it carries the
 * acknowledgement detail code and the location (XPath) of the faulty element.
 */
public class HL7v3ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The constructor does not check it, so it may be null.
	 */
	private final CE code;

	private final String errorLocation;

	public HL7v3ApplicationException(String message, CE code, String errorLocation) {
		super(message);
		this.code = code;
		this.errorLocation = errorLocation;
	}

	public CE getCode() {
		return code;
	}

	public String getErrorLocation() {
		return errorLocation;
	}
}
