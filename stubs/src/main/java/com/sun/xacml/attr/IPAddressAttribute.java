/*
 * Stand-in for com.sun.xacml.attr.IPAddressAttribute of Sun's XACML implementation (served by no
 * Maven artifact); only what the authorization plugin (020) uses: an IPv4 or IPv6 address parsed from
 * its text form.
 */
package com.sun.xacml.attr;

import com.sun.xacml.ParsingException;
import com.sun.xacml.ctx.Attribute;

import java.net.InetAddress;
import java.net.URI;
import java.util.regex.Pattern;

/**
 * A XACML ipAddress value: an IPv4 address ("10.0.0.1") or an IPv6 address ("::1" or "[::1]").
 */
public class IPAddressAttribute implements Attribute.Value {

	public static final String identifier = "urn:oasis:names:tc:xacml:2.0:data-type:ipAddress";

	private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

	private static final Pattern IPV6 = Pattern.compile("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*(%[0-9a-zA-Z]+)?");

	private final InetAddress address;

	private IPAddressAttribute(InetAddress address) {
		this.address = address;
	}

	/**
	 * Parses an address literal; host names are not resolved and fail like any other text.
	 */
	public static IPAddressAttribute getInstance(String value) throws ParsingException {
		if (value == null) {
			throw new ParsingException("No IP address given");
		}
		String text = value.trim();
		if (text.startsWith("[") && text.endsWith("]")) {
			text = text.substring(1, text.length() - 1);
		}
		if (!IPV4.matcher(text).matches() && !IPV6.matcher(text).matches()) {
			throw new ParsingException("Not an IP address: '" + value + "'");
		}
		try {
			// a literal is parsed without a name lookup
			return new IPAddressAttribute(InetAddress.getByName(text));
		} catch (Exception e) {
			throw new ParsingException("Not an IP address: '" + value + "'", e);
		}
	}

	public InetAddress getAddress() {
		return address;
	}

	@Override
	public URI getType() {
		return URI.create(identifier);
	}

	@Override
	public String encode() {
		return address.getHostAddress();
	}

	@Override
	public String toString() {
		return encode();
	}
}
