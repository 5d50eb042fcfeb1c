/*
 * Stand-in for com.sun.xacml.attr.DateTimeAttribute of Sun's XACML implementation (served by no Maven
 * artifact); only what the authorization plugin (020) uses: a point in time.
 */
package com.sun.xacml.attr;

import com.sun.xacml.ctx.Attribute;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A XACML dateTime value (a point in time).
 */
public class DateTimeAttribute implements Attribute.Value {

	public static final String identifier = "http://www.w3.org/2001/XMLSchema#dateTime";

	private final Date value;

	public DateTimeAttribute(Date value) {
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
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(value);
	}

	@Override
	public String toString() {
		return encode();
	}
}
