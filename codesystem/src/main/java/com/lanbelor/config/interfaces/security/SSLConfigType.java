/*
 * Roles passed to WSE.sslConfig to choose a TLS context; only Client exists.
 */
package com.lanbelor.config.interfaces.security;

/**
 * The role of a TLS configuration.
 */
public enum SSLConfigType {
	Client
}
