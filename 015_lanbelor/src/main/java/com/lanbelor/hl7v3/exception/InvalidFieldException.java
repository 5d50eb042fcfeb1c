/*
 * A checked exception carrying only a message about one invalid or missing field.
 */
package com.lanbelor.hl7v3.exception;

/**
 * A field a message needs is missing or holds a value the message cannot carry.
 */
public class InvalidFieldException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidFieldException(String message) {
		super(message);
	}
}
