/*
 * Stand-in for com.sun.xacml.ctx.Attribute of Sun's XACML implementation (served by no Maven
 * artifact); only what the authorization plugin (020) uses: an attribute of a request context (id,
 * issuer, issue instant, value).
 */
package com.sun.xacml.ctx;

import com.sun.xacml.attr.DateTimeAttribute;

import java.net.URI;

/**
 * One attribute of a XACML request: its id, optional issuer and issue instant, and its value.
 */
public class Attribute {

	/**
	 * A typed attribute value (stands in for com.sun.xacml.attr.AttributeValue).
	 */
	public interface Value {

		/** The XACML data type, e.g. http://www.w3.org/2001/XMLSchema#string. */
		URI getType();

		/** The value in its XACML text form. */
		String encode();
	}

	private final URI id;

	private final String issuer;

	private final DateTimeAttribute issueInstant;

	private final Value value;

	public Attribute(URI id, String issuer, DateTimeAttribute issueInstant, Value value) {
		if (id == null || value == null) {
			throw new IllegalArgumentException("An attribute needs an id and a value");
		}
		this.id = id;
		this.issuer = issuer;
		this.issueInstant = issueInstant;
		this.value = value;
	}

	public URI getId() {
		return id;
	}

	public URI getType() {
		return value.getType();
	}

	public String getIssuer() {
		return issuer;
	}

	public DateTimeAttribute getIssueInstant() {
		return issueInstant;
	}

	public Value getValue() {
		return value;
	}

	@Override
	public String toString() {
		return id + "=" + value.encode() + " (" + value.getType() + ")";
	}
}
