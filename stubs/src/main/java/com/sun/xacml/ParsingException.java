/*
 * Stand-in for com.sun.xacml.ParsingException of Sun's XACML implementation (served by no Maven
 * artifact); only what the authorization plugin (020) uses: thrown when an attribute value cannot be
 * parsed.
 */
package com.sun.xacml;

/**
 * An attribute value or policy text that cannot be parsed.
 */
public class ParsingException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the message and message-with-cause constructors exist here; the Sun XACML class also
	 * has a no-argument constructor and a cause-only one.
	 */
	public ParsingException(String message) {
		super(message);
	}

	public ParsingException(String message, Throwable cause) {
		super(message, cause);
	}
}
