/*
 * Registers DashboardModuleConfig with COBClassModel under MODULE_DASHBOARD when the class loads;
 * it declares no settings beyond those of SpiritGwtApplicationModuleConfig.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.dashboard;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class DashboardModuleConfig extends SpiritGwtApplicationModuleConfig {

    private static final long serialVersionUID = 8889032919420011185L;

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_DASHBOARD.getName(), DashboardModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");
    }

    /**
     * No-op whose only effect is forcing the static block above to run once.
     */
    public static void init() {
    }
}
