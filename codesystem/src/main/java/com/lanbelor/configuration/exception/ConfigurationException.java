/*
 * Checked exception with a message and an optional cause, so callers must handle or declare
 * configuration failures.
 */
package com.lanbelor.configuration.exception;

/**
 * A configuration cannot be read or is invalid.
 */
public class ConfigurationException extends Exception {

	private static final long serialVersionUID = -1730529651018512266L;

	public ConfigurationException(String message) {
		super(message);
	}

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
