/*
 * Serializable endpoint description. url and cfgKey are available on the GWT client, while
 * GwtIncompatible keeps sslConfig out of client code; sslConfig can fail with CodeSystemException.
 */
package com.lanbelor.config.interfaces;

import java.io.Serializable;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.security.SSLConfigType;

/**
 * A configured web-service endpoint: its URL, its config key and its TLS settings.
 */
public interface WSE extends Serializable {

	String url();

	String cfgKey();

	/**
	 * The TLS context for this endpoint in the given role.
	 */
	@GwtIncompatible
	javax.net.ssl.SSLContext sslConfig(SSLConfigType type) throws CodeSystemException;
}
