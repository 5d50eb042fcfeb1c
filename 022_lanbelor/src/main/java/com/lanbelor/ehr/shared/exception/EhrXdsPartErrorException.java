/*
 * Subclass of EhrException with the same three constructors, each passing its arguments unchanged
 * to the matching parent constructor. This lets callers catch it apart from other EhrExceptions.
 */
package com.lanbelor.ehr.shared.exception;

public class EhrXdsPartErrorException extends EhrException {

	private static final long serialVersionUID = -4786168896151725235L;

	public EhrXdsPartErrorException() {
		super();
	}

	public EhrXdsPartErrorException(EhrExceptionCode exceptionCode, String message) {
		super(exceptionCode, message);
	}

	public EhrXdsPartErrorException(EhrExceptionCode exceptionCode, Throwable cause) {
		super(exceptionCode, cause);
	}

}
