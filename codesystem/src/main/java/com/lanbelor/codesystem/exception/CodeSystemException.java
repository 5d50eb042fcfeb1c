/*
 * Adds nothing to Exception beyond its four standard constructors. Code outside the model, such as
 * ByteCacheAccess, wraps it into its own exception type.
 */
package com.lanbelor.codesystem.exception;

/**
 * Checked exception of the code-system model: a code system or one of its objects cannot be read,
 * a mandatory value is missing or a value cannot be converted. Travels to the GWT client.
 */
public class CodeSystemException extends Exception {

	/**
	 * A fixed value, so serialized instances stay readable as long as the fields do not change.
	 */
	private static final long serialVersionUID = 2870615362771958561L;

	public CodeSystemException() {
		super();
	}

	public CodeSystemException(String message) {
		super(message);
	}

	public CodeSystemException(Throwable cause) {
		super(cause);
	}

	public CodeSystemException(String message, Throwable cause) {
		super(message, cause);
	}
}
