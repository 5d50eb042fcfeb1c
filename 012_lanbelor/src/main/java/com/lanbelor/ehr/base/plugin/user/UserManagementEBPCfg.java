/*
 * Holds the two LDAP search filters of the user management plugin as static AttrCfgStr attributes,
 * each read for this configuration object through value(this). By its description, {0} in
 * userFilter stands for the uid, so for uid u1 the default reads
 * (&(objectClass=inetOrgPerson)(uid=u1)).
 */
package com.lanbelor.ehr.base.plugin.user;

import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.config.EhrConfigBaseCS;

/**
 * Configuration of the user management plugin (node "UserManagementEBP" under EhrBaseService):
 * where the users are searched in the directory.
 */
public class UserManagementEBPCfg extends EhrConfigBaseCS {

    private static final long serialVersionUID = -2870157766516237291L;

    private static final AttrCfgStr userFilter = new AttrCfgStr("userFilter", UserManagementEBPCfg.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "(&(objectClass=inetOrgPerson)(uid={0}))", false,
            "LDAP filter of one user; {0} is the uid");

    private static final AttrCfgStr organizationUserFilter = new AttrCfgStr("organizationUserFilter", UserManagementEBPCfg.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "(objectClass=inetOrgPerson)", false,
            "LDAP filter of the users below an organisation's DN");

    public UserManagementEBPCfg() {
        super();
    }

    /**
     * The AttrCfgStr is static and shared by all instances; the value comes from the object passed
     * in, and a lookup failure surfaces as CodeSystemException.
     */
    public String getUserFilter() throws CodeSystemException {
        return userFilter.value(this);
    }

    public String getOrganizationUserFilter() throws CodeSystemException {
        return organizationUserFilter.value(this);
    }
}
