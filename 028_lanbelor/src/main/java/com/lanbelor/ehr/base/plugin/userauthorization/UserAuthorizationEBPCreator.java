/*
 * Connects the user authorization plugin to the base plugin mechanism. createPlugin builds a
 * UserAuthorizationEBP bound to the given session, and initCOB adds a class definition that ties
 * PLUGIN_NAME to UserAuthorizationEBPCfg in the COBClassModel singleton.
 */
package com.lanbelor.ehr.base.plugin.userauthorization;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Creates the plugin "UserAuthorizationEBP" for a session and registers its configuration class.
 */
public class UserAuthorizationEBPCreator extends EhrBasePluginCreator {

    public static final String PLUGIN_NAME = "UserAuthorizationEBP";

    @Override
    protected UserAuthorizationEBP createPlugin(EhrSessionBase session) throws EhrException, Exception {
        // Each call builds a new plugin instance; nothing is cached here.
        return new UserAuthorizationEBP(session);
    }

    public void initCOB() {
        COBClassModel.instance().addClassDef(PLUGIN_NAME, UserAuthorizationEBPCfg.class, "Configuration of the " + PLUGIN_NAME);
    }
}
