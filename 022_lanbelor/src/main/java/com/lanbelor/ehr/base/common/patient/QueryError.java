/*
 * Holds the code and text of a patient query error as a serializable value. No getters exist, so
 * toString is the only way to read them back.
 */
package com.lanbelor.ehr.base.common.patient;

import java.io.Serializable;

/**
 * The error a patient query answered with: its code and text.
 */
public class QueryError implements Serializable {

	private static final long serialVersionUID = -4434861357447802180L;

	private String _code = null;
	private String _text = null;

	/**
	 * Leaves both fields null, and toString then prints "code=null, text=null".
	 */
	public QueryError() {
		super();
	}

	public QueryError(String code, String text) {
		_code = code;
		_text = text;
	}

	@Override
	public String toString() {
		return "QueryError [code=" + _code + ", text=" + _text + "]";
	}
}
