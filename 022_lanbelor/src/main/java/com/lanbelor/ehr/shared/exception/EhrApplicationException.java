/*
 * Subclass of EhrException with the same two constructors, so callers can catch application errors
 * apart from other EHR errors.
 */
package com.lanbelor.ehr.shared.exception;

/**
 * Thrown by the EHR application itself: start-up checks, session limits, user setter.
 */
public class EhrApplicationException extends EhrException {

	private static final long serialVersionUID = 1562294390717411452L;

	public EhrApplicationException() {
		super();
	}

	public EhrApplicationException(EhrExceptionCode exceptionCode, String message) {
		super(exceptionCode, message);
	}
}
