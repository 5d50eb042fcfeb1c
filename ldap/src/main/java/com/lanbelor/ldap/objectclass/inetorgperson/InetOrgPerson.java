/*
 * Wraps one directory entry. The constructor clones each given attribute into an LdapAttributes
 * set, and the typed getters look up values by attribute ID in that copy and turn each value into
 * a string.
 */
package com.lanbelor.ldap.objectclass.inetorgperson;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

/**
 * A directory entry of object class inetOrgPerson (RFC 2798): its DN and attributes, with typed
 * access to the common ones (sn, givenName, title, o, mail).
 */
public class InetOrgPerson {

    private final String dn;
    private final LdapAttributes attributes;

    /**
     * @param dn the entry's DN, may be null
     * @param attrs the entry's attributes (copied)
     */
    public InetOrgPerson(String dn, Attributes attrs) throws NamingException {
        this.dn = dn;
        // The set ignores case in attribute IDs, so an attribute delivered as "SN" is found by
        // values("sn").
        this.attributes = new LdapAttributes();
        if (attrs != null) {
            NamingEnumeration<? extends Attribute> all = attrs.getAll();
            while (all.hasMore()) {
                // Each attribute is cloned into this entry's own set; a NamingException while
                // enumerating ends the constructor.
                attributes.put((Attribute) all.next().clone());
            }
        }
    }

    public String getDN() {
        return dn;
    }

    public String[] getSN() {
        return values("sn");
    }

    public String[] getGivenName() {
        return values("givenName");
    }

    public String[] getTitle() {
        return values("title");
    }

    public String[] getO() {
        return values("o");
    }

    public String[] getEmail() {
        return values("mail");
    }

    public LdapAttributes getLdapAttributes() {
        return attributes;
    }

    /**
     * All string values of an attribute, null when absent.
     */
    private String[] values(String id) {
        // An absent attribute gives null, while one whose values are all null or unreadable gives
        // an empty array.
        Attribute a = attributes.get(id);
        if (a == null) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < a.size(); i++) {
            Object v;
            try {
                v = a.get(i);
            } catch (NamingException e) {
                v = null;
            }
            if (v != null) {
                // Byte values are decoded as UTF-8 text and all other values use toString, so the
                // UTF-8 bytes of "Doe" come back as "Doe".
                list.add(v instanceof byte[] ? new String((byte[]) v, java.nio.charset.StandardCharsets.UTF_8) : v.toString());
            }
        }
        return list.toArray(new String[0]);
    }

    @Override
    public String toString() {
        // Ends with a line break so that several entries print one per line.
        return "InetOrgPerson[dn=" + dn + ", " + attributes + "]\n";
    }

    /**
     * Case-insensitive attribute set whose getAll() is typed as an enumeration of Attribute.
     */
    public static class LdapAttributes extends BasicAttributes {

        private static final long serialVersionUID = 1L;

        public LdapAttributes() {
            // true makes attribute IDs case-insensitive.
            super(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public NamingEnumeration<Attribute> getAll() {
            // The cast only narrows the declared element type; callers can then iterate without
            // casting each element.
            return (NamingEnumeration<Attribute>) super.getAll();
        }
    }
}
