/*
 * Holds the connection settings of one directory server as plain attribute reads. Nothing is
 * connected or checked here, and absent attributes come back as null.
 */
package com.lanbelor.susi.core.directory;

import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.susi.core.SusiCI;

/**
 * An LDAP or Active Directory server: attributes "url" (ldap://host:port), "bindDN",
 * "bindPassword", "baseDN" and "directoryType" ("ldap", anything else is Active Directory).
 */
public class Directory extends SusiCI {

    private static final long serialVersionUID = 1L;

    /** selects the Directory children of a node */
    public static final COBIteratorFilter<Directory> COB_FILTER_DIRECTORY = new COBIteratorFilterClass<Directory>(Directory.class);

    public String getUrl() {
        return getAttrVal("url");
    }

    public String getBindDN() {
        return getAttrVal("bindDN");
    }

    public String getBindPassword() {
        return getAttrVal("bindPassword");
    }

    public String getBaseDN() {
        return getAttrVal("baseDN");
    }

    /**
     * Falls back to "ldap" when the attribute is absent, so an entry without it reports "ldap".
     */
    public String getDirectoryType() {
        return getAttrVal("directoryType", "ldap");
    }
}
