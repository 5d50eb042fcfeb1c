/*
 * Serializable value object sent from the server to the client; the protected no-argument
 * constructor lets GWT RPC rebuild it, the other sets all three fields, and nothing in the class
 * changes them afterwards.
 */
package com.lanbelor.gwt.language.client.dataobject;

import java.io.Serializable;

/**
 * A language the user interface can be shown in: its code (e.g. "en"), its name to display
 * (e.g. "English") and its writing direction ("ltr" or "rtl").
 */
public class Language implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String value;

	/**
	 * Kept as the raw text given, not checked against "ltr" or "rtl".
	 */
	private String direction;

	/**
	 * For serialization.
	 */
	protected Language() {
	}

	public Language(String code, String value, String direction) {
		this.code = code;
		this.value = value;
		this.direction = direction;
	}

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}

	public String getDirection() {
		return direction;
	}

	@Override
	public String toString() {
		return "Language [code=" + code + ", value=" + value + ", direction=" + direction + "]";
	}

}
