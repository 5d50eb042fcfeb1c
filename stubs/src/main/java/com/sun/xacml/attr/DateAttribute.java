/*
 * Stand-in for com.sun.xacml.attr.DateAttribute of Sun's XACML implementation (served by no Maven
 * artifact); only what the authorization plugin (020) uses: a calendar date.
 */
package com.sun.xacml.attr;

import com.sun.xacml.ctx.Attribute;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A XACML date value (a calendar date).
 */
public class DateAttribute implements Attribute.Value {

	public static final String identifier = "http://www.w3.org/2001/XMLSchema#date";

	private final Date value;

	public DateAttribute(Date value) {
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
		return new SimpleDateFormat("yyyy-MM-ddXXX").format(value);
	}

	@Override
	public String toString() {
		return encode();
	}
}
