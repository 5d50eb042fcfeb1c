/*
 * Checked exception that carries an EhrExceptionCode and a text copy of a stack trace, taken
 * either from itself or from a wrapped cause, and prints both in toString. getMessage returns the
 * stored text rather than the superclass message. Because of that, both the no-arg constructor and
 * a null cause report the placeholder "oriMsg_not_given".
 */
package com.lanbelor.ehr.shared.exception;

import java.io.Serializable;

public class EhrException extends Exception implements Serializable {
	private static final long serialVersionUID = 7902914442833106063L;
	private String _oriExceptionType = "EhrException";	
	private EhrExceptionCode _exceptionCode;
	private String _stackTraceStrg = "stackTraceStrg_not_given";
	private String _soapErrorString = null;
	private String _message = "oriMsg_not_given";
	/**
	 * Level and the SOAP error string are plain stored values and are not part of toString.
	 */
	private String level = null;


	public String getLevel(){
		return level;
	}

	public void setLevel(String level){
		this.level = level;
	}
	
	public EhrException() {
		super();	
		
	}
	
	public EhrException(EhrExceptionCode exceptionCode, String message) {		
		super(message);
		_message = message;
		_exceptionCode = exceptionCode;		
		
		// The trace text is captured once, here, so later changes to the stack trace do not reach
		// getStackTraceStrg or toString.
		_stackTraceStrg = _convertStackTrace(this.getStackTrace());
	}
	
	public EhrException(EhrExceptionCode exceptionCode, Throwable cause) {		
		// A null cause still builds the exception, but the message, trace text and original type
		// keep their placeholders. A cause with a null message leaves getMessage returning null.
		super((cause != null) ? cause.getMessage() : "Received cause is NULL", cause);
		if (cause != null) {
			_message = cause.getMessage();
			_stackTraceStrg = _convertStackTrace(cause.getStackTrace());
			_oriExceptionType = cause.getClass().getName();
		}
		
		_exceptionCode = exceptionCode;
	}

	

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("*** EhrException ***\n");
		sb.append(" Message: " + _message + "\n");
		sb.append(" OriExceptionType: " + _oriExceptionType + "\n");
		sb.append(" EhrExceptionCode: " + _exceptionCode + "\n\n");
		sb.append(_stackTraceStrg);
		
		return sb.toString();
	}

	/**
	 * Puts each frame on its own line, so two frames a and b give "a\nb\n". A null or empty array
	 * yields the placeholder text.
	 */
	private static String _convertStackTrace(StackTraceElement[] stElArry) {
		String s = "stackTraceStrg_not_given";
		
		if (stElArry != null && stElArry.length > 0) {
			s = "";
			for (int i = 0; i < stElArry.length; i++) {
				s += stElArry[i] + "\n";
			}
		}
		
		return s;
	}
	
	public String getMessage() {
		return _message;
	}

	public EhrExceptionCode getExceptionCode() {
		return _exceptionCode;
	}
	
	public String getOriExceptionType() {
		return _oriExceptionType;
	}
	
	public String getStackTraceStrg() {
		return _stackTraceStrg;
	}
	
	public void setSoapErrorString(String soapErrorStrg) {
		_soapErrorString = soapErrorStrg;
	}
	
	public String getSoapErrorString() {
		return _soapErrorString;
	}
	
	
}
