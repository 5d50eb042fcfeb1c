/*
 * Stand-in for com.sun.xacml.attr.TimeAttribute of Sun's XACML implementation (served by no Maven
 * artifact); only what the authorization plugin (020) uses: a time of day.
 */
package com.sun.xacml.attr;

import com.sun.xacml.ctx.Attribute;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A XACML time value (a time of day).
 */
public class TimeAttribute implements Attribute.Value {

	public static final String identifier = "http://www.w3.org/2001/XMLSchema#time";

	private final Date value;

	public TimeAttribute(Date value) {
		this.value = new Date(value.getTime());
	}

	public Date getValue() {
		return new Date(value.getTime());
	}

	@Override
	public URI getType() {
		return URI.create(identifier);
	}

	/**
	 * The value in the XML Schema lexical form, in the local time zone with its offset.
	 */
	@Override
	public String encode() {
		return new SimpleDateFormat("HH:mm:ss.SSSXXX").format(value);
	}

	@Override
	public String toString() {
		return encode();
	}
}
