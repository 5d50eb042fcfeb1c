/*
 * Stand-in for com.sun.xacml.attr.StringAttribute of Sun's XACML implementation (served by no Maven
 * artifact); only what the authorization plugin (020) uses: a string value.
 */
package com.sun.xacml.attr;

import com.sun.xacml.ctx.Attribute;

import java.net.URI;

/**
 * A XACML string value.
 */
public class StringAttribute implements Attribute.Value {

	public static final String identifier = "http://www.w3.org/2001/XMLSchema#string";

	private final String value;

	public StringAttribute(String value) {
		if (value == null) {
			throw new IllegalArgumentException("A string attribute needs a value");
		}
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public URI getType() {
		return URI.create(identifier);
	}

	@Override
	public String encode() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
