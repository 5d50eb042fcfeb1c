/*
 * Typed view of the plugin's configuration node. Each static AttrCfgStr describes one string
 * attribute by name, owning class, resolver mode, default and description. Each getter resolves
 * its attribute against this instance through value(this), so lookup errors reach the caller as
 * CodeSystemException.
 */
package com.lanbelor.ehr.base.plugin.user;

import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.config.EhrConfigBaseCS;

/**
 * Configuration of the Keycloak user management plugin (node "KeycloakManagementEBP" under
 * EhrBaseService): the Keycloak server, its realm and the admin client used for the admin REST API.
 */
public class KeycloakManagementEBPCfg extends EhrConfigBaseCS {

    private static final long serialVersionUID = 5391861617360934517L;

    /**
     * Declared with a null default; all six attributes use the COB_ONLY resolver.
     */
    private static final AttrCfgStr url = new AttrCfgStr("url", KeycloakManagementEBPCfg.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "Base URL of the Keycloak server");
    /**
     * Declared with the default "master".
     */
    private static final AttrCfgStr realm = new AttrCfgStr("realm", KeycloakManagementEBPCfg.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "master", false, "Realm of the users");
    /**
     * Declared with the default "admin-cli"; the secret, the admin user and the admin password
     * below have null defaults.
     */
    private static final AttrCfgStr clientId = new AttrCfgStr("clientId", KeycloakManagementEBPCfg.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "admin-cli", false, "Client of the admin token request");
    private static final AttrCfgStr clientSecret = new AttrCfgStr("clientSecret", KeycloakManagementEBPCfg.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "Secret of the client (client_credentials grant)");
    private static final AttrCfgStr adminUser = new AttrCfgStr("adminUser", KeycloakManagementEBPCfg.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "Admin user (password grant) when no client secret is set");
    private static final AttrCfgStr adminPassword = new AttrCfgStr("adminPassword", KeycloakManagementEBPCfg.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "Password of the admin user");

    public KeycloakManagementEBPCfg() {
        super();
    }

    public String getUrl() throws CodeSystemException {
        return url.value(this);
    }

    public String getRealm() throws CodeSystemException {
        return realm.value(this);
    }

    public String getClientId() throws CodeSystemException {
        return clientId.value(this);
    }

    public String getClientSecret() throws CodeSystemException {
        return clientSecret.value(this);
    }

    public String getAdminUser() throws CodeSystemException {
        return adminUser.value(this);
    }

    public String getAdminPassword() throws CodeSystemException {
        return adminPassword.value(this);
    }
}
