/*
 * Holds one user's LDAP settings and a context opened on demand. getContext opens it through
 * DirectoryClientCreator.createContext on the first call and reuses it until close, which drops it
 * so that the next getContext connects again. The actual base DN and the organization root both
 * start as the configured base DN, and callers move them through the setters.
 */
package com.lanbelor.ldap.connection.module;

import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

/**
 * One user's connection to the LDAP directory: server settings, the base DN searches start at and
 * the DN of the organisation the user is logged in for. The JNDI context is opened on first use.
 */
public class LdapConnection {

    private final String url;
    private final String bindDN;
    private final String password;
    private final String baseDN;
    /**
     * Starts equal to baseDN, which itself never changes, so the configured value stays available
     * after this one is moved.
     */
    private String actualBaseDN;
    private String organizationRoot;
    /**
     * Only read and written in the synchronized getContext and close, so concurrent first calls
     * open a single context; transient keeps it out of serialized state.
     */
    private transient LdapContext context = null;

    public LdapConnection(String url, String bindDN, String password, String baseDN) {
        this.url = url;
        this.bindDN = bindDN;
        this.password = password;
        this.baseDN = baseDN;
        this.actualBaseDN = baseDN;
        this.organizationRoot = baseDN;
    }

    /**
     * The open context, opened now when not yet open.
     */
    public synchronized LdapContext getContext() throws NamingException {
        if (context == null) {
            context = DirectoryClientCreator.createContext(url, bindDN, password, null);
        }
        return context;
    }

    /**
     * Closes the context; a later getContext() opens a new one.
     */
    public synchronized void close() {
        if (context != null) {
            try {
                context.close();
            } catch (NamingException e) {
                // already closed
            }
            // Cleared even when closing failed, so the next getContext opens a new context instead
            // of returning the old one.
            context = null;
        }
    }

    public String getBaseDN() {
        return baseDN;
    }

    public String getActualBaseDN() {
        return actualBaseDN;
    }

    public void setActualBaseDN(String actualBaseDN) {
        this.actualBaseDN = actualBaseDN;
    }

    public String getOrganizationRoot() {
        return organizationRoot;
    }

    public void setOrganizationRoot(String organizationRoot) {
        this.organizationRoot = organizationRoot;
    }
}
