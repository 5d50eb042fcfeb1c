/*
 * Gives the loaded key store together with the alias and password that select one entry, and that
 * entry's private key and certificate.
 */
package com.lanbelor.config.interfaces.security;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * A configured key store with the alias and password of the key to use.
 */
public interface KeyStoreCfg {

	KeyStore keyStore();

	String keyStoreAlias();

	String keyStorePwd();

	PrivateKey keyStoreAliasKey();

	X509Certificate keyStoreAliasCertificate();
}
