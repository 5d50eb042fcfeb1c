/*
 * Configuration class that UserAuthorizationEBPCreator.initCOB registers under the plugin name; it
 * declares no fields, so all its state comes from EhrConfigBaseCS.
 */
package com.lanbelor.ehr.base.plugin.userauthorization;

import com.lanbelor.ehr.base.config.EhrConfigBaseCS;

/**
 * Configuration of the user authorization plugin (node "UserAuthorizationEBP" under
 * EhrBaseService); it has no settings of its own, the rules live in the Roles code system.
 */
public class UserAuthorizationEBPCfg extends EhrConfigBaseCS {

    private static final long serialVersionUID = -1957216373092707441L;

    public UserAuthorizationEBPCfg() {
        super();
    }
}
