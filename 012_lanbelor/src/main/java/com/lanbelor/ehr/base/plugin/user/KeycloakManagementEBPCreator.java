/*
 * Supplies a new KeycloakManagementEBP bound to the session passed to createPlugin, so no plugin
 * object is shared between sessions. initCOB ties the name KeycloakManagementEBP to
 * KeycloakManagementEBPCfg in the COBClassModel singleton.
 */
package com.lanbelor.ehr.base.plugin.user;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Creates the plugin "KeycloakManagementEBP" for a session and registers its configuration class.
 */
public class KeycloakManagementEBPCreator extends EhrBasePluginCreator {

    public static final String PLUGIN_NAME = "KeycloakManagementEBP";

    @Override
    protected KeycloakManagementEBP createPlugin(EhrSessionBase session) throws EhrException, Exception {
        return new KeycloakManagementEBP(session);
    }

    public void initCOB() {
        // The registered name is PLUGIN_NAME, so the configuration class is found under the same
        // name as the plugin.
        COBClassModel.instance().addClassDef(PLUGIN_NAME, KeycloakManagementEBPCfg.class, "Configuration of the " + PLUGIN_NAME);
    }
}
