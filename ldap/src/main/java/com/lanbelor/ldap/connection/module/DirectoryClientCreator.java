/*
 * Builds JNDI LDAP contexts. getDirectoryClient checks a configured directory and turns connection
 * failures into a logged null. The static createContext builds the environment and opens the
 * context, and LdapConnection also calls it directly.
 */
package com.lanbelor.ldap.connection.module;

import com.lanbelor.susi.core.directory.Directory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates JNDI LDAP contexts for the directories of the configuration (URL, bind DN and password
 * of a {@link Directory}).
 */
public class DirectoryClientCreator {

    private static final Logger logger = LogManager.getLogger(DirectoryClientCreator.class);

    /**
     * Opens a context bound with the directory's credentials (anonymous without a bind DN).
     *
     * @param directory the directory configuration
     * @param environment further JNDI environment entries, may be null
     * @return the context, or null when the directory has no URL or cannot be reached
     */
    public LdapContext getDirectoryClient(Directory directory, Hashtable<String, Object> environment) {
        if (directory == null || directory.getUrl() == null || directory.getUrl().isEmpty()) {
            // Logs the key of the skipped directory, or null when no directory was given.
            logger.warn("directory without url - skipped: " + (directory == null ? null : directory.getKey()));
            return null;
        }
        try {
            // Only NamingException is caught; key and URL go to the log and the caller receives
            // null instead of an exception.
            return createContext(directory.getUrl(), directory.getBindDN(), directory.getBindPassword(), environment);
        } catch (NamingException e) {
            logger.warn("unable to connect to directory '" + directory.getKey() + "' at " + directory.getUrl() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Opens an LDAP context at the URL, bound with the DN and password when a DN is given.
     */
    public static LdapContext createContext(String url, String bindDN, String password, Hashtable<String, Object> environment) throws NamingException {
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        // Selects the JDK's built-in LDAP provider.
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, url);
        // A non-empty DN switches to simple authentication, and a null password is then sent as
        // the empty string.
        if (bindDN != null && !bindDN.isEmpty()) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, bindDN);
            env.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
        } else {
            // Without a DN the bind is anonymous and no credentials are set.
            env.put(Context.SECURITY_AUTHENTICATION, "none");
        }
        if (environment != null) {
            // Caller entries are added last, so they replace any entry above with the same key,
            // such as the authentication mode.
            env.putAll(environment);
        }
        // Creating the context connects to the server, so an unreachable server or rejected
        // credentials fail here with a NamingException.
        return new InitialLdapContext(env, null);
    }
}
