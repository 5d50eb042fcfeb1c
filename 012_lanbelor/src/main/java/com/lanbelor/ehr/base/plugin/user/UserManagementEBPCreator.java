/*
 * Supplies a new UserManagementEBP bound to the session passed to createPlugin, so each session
 * gets its own plugin object. initCOB ties the name UserManagementEBP to UserManagementEBPCfg in
 * the COBClassModel singleton.
 */
package com.lanbelor.ehr.base.plugin.user;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Creates the plugin "UserManagementEBP" for a session and registers its configuration class.
 */
public class UserManagementEBPCreator extends EhrBasePluginCreator {

    public static final String PLUGIN_NAME = "UserManagementEBP";

    @Override
    protected UserManagementEBP createPlugin(EhrSessionBase session) throws EhrException, Exception {
        return new UserManagementEBP(session);
    }

    public void initCOB() {
        // The registered name is PLUGIN_NAME, so the configuration class is found under the
        // plugin's own name.
        COBClassModel.instance().addClassDef(PLUGIN_NAME, UserManagementEBPCfg.class, "Configuration of the " + PLUGIN_NAME);
    }
}
