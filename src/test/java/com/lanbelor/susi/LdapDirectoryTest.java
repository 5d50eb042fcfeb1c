/*
 * Starts an in-memory LDAP server on a free loopback port, points a configuration Directory at it
 * and gets a JNDI context from DirectoryClientCreator. It then searches for one person and maps
 * the entry to InetOrgPerson. The directory helper fills the Directory's key, URL, bind DN,
 * password and base DN. The second test points it at a port with no listener and expects null
 * instead of a context.
 */
package com.lanbelor.susi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbelor.ldap.connection.module.DirectoryClientCreator;
import com.lanbelor.ldap.objectclass.inetorgperson.InetOrgPerson;
import com.lanbelor.susi.core.directory.Directory;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

import org.junit.Test;

/**
 * A directory of the configuration reached through JNDI, looked up as the HPD plugins do.
 */
public class LdapDirectoryTest {

    private static Directory directory(String url) {
        Directory d = new Directory();
        d.setAttribute("key", "ldap");
        d.setAttribute("url", url);
        d.setAttribute("bindDN", "cn=admin");
        d.setAttribute("bindPassword", "secret");
        d.setAttribute("baseDN", "dc=example,dc=org");
        return d;
    }

    @Test
    public void lookupOfAPersonInTheConfiguredDirectory() throws Exception {
        // The base DN and bind credentials here must match what directory sets, or the bind is
        // refused.
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=org");
        cfg.addAdditionalBindCredentials("cn=admin", "secret");
        // Port 0 lets the listener pick a free port, which getListenPort reads back once it is
        // listening.
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(cfg);
        // The base entry must exist before the person under it can be added.
        server.add("dn: dc=example,dc=org", "objectClass: top", "objectClass: domain", "dc: example");
        server.add("dn: uid=jdoe,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: jdoe", "cn: John Doe", "sn: Doe", "givenName: John",
                "mail: jdoe@example.org", "o: Example Clinic");
        server.startListening();
        try {
            // The URL carries the base DN, so the search below uses an empty name relative to it.
            Directory d = directory("ldap://127.0.0.1:" + server.getListenPort() + "/dc=example,dc=org");
            LdapContext ctx = new DirectoryClientCreator().getDirectoryClient(d, null);
            SearchControls controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // Returning the object makes entry.getObject() a Context, whose getNameInNamespace
            // gives the full DN the person is built from.
            controls.setReturningObjFlag(true);
            // JNDI fills {0} from the argument array with filter escaping, so the uid is not
            // spliced into the filter text.
            NamingEnumeration<SearchResult> e = ctx.search("", "(uid={0})", new Object[] { "jdoe" }, controls);
            assertTrue(e.hasMore());
            SearchResult entry = e.next();
            InetOrgPerson person = new InetOrgPerson(((Context) entry.getObject()).getNameInNamespace(), entry.getAttributes());
            ctx.close();

            assertEquals("uid=jdoe,dc=example,dc=org", person.getDN());
            assertArrayEquals(new String[] { "Doe" }, person.getSN());
            assertArrayEquals(new String[] { "John" }, person.getGivenName());
            assertArrayEquals(new String[] { "Example Clinic" }, person.getO());
            assertArrayEquals(new String[] { "jdoe@example.org" }, person.getEmail());
            // No title attribute was added, so getTitle gives null rather than an empty array.
            assertNull(person.getTitle());
            int count = 0;
            // Counts the person's attributes one by one. The total must equal what the search
            // returned, so none were dropped or added.
            for (NamingEnumeration<Attribute> all = person.getLdapAttributes().getAll(); all.hasMore(); all.next()) {
                count++;
            }
            assertEquals(entry.getAttributes().size(), count);
        } finally {
            server.shutDown(true);
        }
    }

    @Test
    public void unreachableDirectoryIsSkipped() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the connection is refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        // For a directory it cannot reach, the creator returns null rather than throwing.
        assertNull(new DirectoryClientCreator().getDirectoryClient(directory("ldap://127.0.0.1:" + port), null));
    }
}
