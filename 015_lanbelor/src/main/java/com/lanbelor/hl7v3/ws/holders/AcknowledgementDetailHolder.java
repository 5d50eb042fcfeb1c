/*
 * Holds, unchanged, one acknowledgement detail to be written into a response; all four values are
 * fixed at construction and are only read afterwards.
 */
package com.lanbelor.hl7v3.ws.holders;

import com.lanbelor.hl7v3.ws.common.AcknowledgementDetailType;
import com.lanbelor.hl7v3.ws.common.CE;

/**
 * One acknowledgement detail (code, type, location, text) a response is to carry.
 */
public class AcknowledgementDetailHolder {

	private final CE code;

	private final AcknowledgementDetailType typeCode;

	private final String location;

	private final String text;

	/**
	 * Stores the arguments as given, without any checks, so any of them may be null.
	 */
	public AcknowledgementDetailHolder(CE code, AcknowledgementDetailType typeCode, String location, String text) {
		this.code = code;
		this.typeCode = typeCode;
		this.location = location;
		this.text = text;
	}

	public CE getCode() {
		return code;
	}

	public AcknowledgementDetailType getTypeCode() {
		return typeCode;
	}

	public String getLocation() {
		return location;
	}

	public String getText() {
		return text;
	}
}
