/*
 * Stand-in for the LDAP / Active Directory server that the directory consumer (026, searchDirectory) and the
 * CSV import of the source plugin (027) query. It is not part of the product: UnboundID's in-memory directory
 * server on localhost, schema checking off, seeded from an LDIF file (by default directory.ldif beside this class).
 */
package stubs.ldap;

import java.io.InputStream;
import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

/** In-memory LDAP server for the people of an LDIF file, with one bind account. */
public class LdapServerStub {

    /** the suffix of the seed data */
    public static final String BASE_DN = "dc=example,dc=org";
    /** the account the shipped config binds with */
    public static final String BIND_DN = "cn=admin,dc=example,dc=org";
    public static final String BIND_PASSWORD = "admin";

    private final InMemoryDirectoryServer server;

    /**
     * @param port the port on localhost (0 = a free one)
     * @param ldif the entries to load
     */
    public LdapServerStub(int port, InputStream ldif) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
        // The bind account exists only as extra bind credentials, not as an entry, so searches
        // find no cn=admin unless the LDIF holds it.
        config.addAdditionalBindCredentials(BIND_DN, BIND_PASSWORD);
        // AD attributes (sAMAccountName, extensionAttribute10, ...) are no inetOrgPerson attributes
        config.setSchema(null);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default", InetAddress.getByName("localhost"), port, null));
        server = new InMemoryDirectoryServer(config);
        try (LDIFReader reader = new LDIFReader(ldif)) {
            server.importFromLDIF(true, reader);
        }
    }

    /** A server seeded with directory.ldif beside this class. */
    public LdapServerStub(int port) throws Exception {
        this(port, LdapServerStub.class.getResourceAsStream("directory.ldif"));
    }

    public LdapServerStub start() throws Exception {
        server.startListening();
        return this;
    }

    public void stop() {
        server.shutDown(true);
    }

    public int port() {
        return server.getListenPort();
    }

    /** The URL for a Directory config node, e.g. ldap://localhost:10389 */
    public String url() {
        return "ldap://localhost:" + port();
    }

    /**
     * Starts the stand-in; port from the system property ldap.stub.port (default 10389), entries from the
     * file named by ldap.stub.ldif (default directory.ldif beside this class).
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("ldap.stub.port", "10389"));
        String ldif = System.getProperty("ldap.stub.ldif");
        LdapServerStub stub = ldif == null ? new LdapServerStub(port)
            : new LdapServerStub(port, new java.io.FileInputStream(ldif));
        stub.start();
        System.out.println("LDAP stand-in on " + stub.url() + " (base " + BASE_DN + ", bind " + BIND_DN + ")");
    }
}
