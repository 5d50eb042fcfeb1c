/*
 * Singleton source of LDAP connections. getLdapConnection reads the server settings from system
 * properties on every call, so changed properties apply to the next connection, and each call
 * returns a separate LdapConnection that opens its context later.
 */
package com.lanbelor.ldap.connection;

import com.lanbelor.ldap.connection.module.LdapConnection;

/**
 * Process-wide access to the LDAP directory. The server comes from the system properties
 * ldap.url, ldap.bindDN, ldap.password and ldap.baseDN; without ldap.url no directory is used and
 * {@link #getLdapConnection()} returns null.
 */
public final class LdapConnectionClient {

    private static final LdapConnectionClient INSTANCE = new LdapConnectionClient();

    private LdapConnectionClient() {
    }

    public static LdapConnectionClient getInstance() {
        return INSTANCE;
    }

    /**
     * A new connection (context opened lazily) for one user, or null when no directory is configured.
     */
    public LdapConnection getLdapConnection() {
        String url = System.getProperty("ldap.url");
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        // The URL is trimmed, the bind DN and password are passed as found, possibly null, and a
        // missing base DN becomes the empty string.
        return new LdapConnection(url.trim(), System.getProperty("ldap.bindDN"), System.getProperty("ldap.password"), System.getProperty("ldap.baseDN", ""));
    }
}
