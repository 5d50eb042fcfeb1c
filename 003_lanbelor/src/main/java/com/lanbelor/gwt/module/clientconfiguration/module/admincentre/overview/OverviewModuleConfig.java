/*
 * Registers this module configuration class with the shared class model, keyed by the overview
 * module's resource name. Calling the empty init method forces class loading, so the static
 * registration has run before anything looks the class up by that name.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.admincentre.overview;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class OverviewModuleConfig extends SpiritGwtApplicationModuleConfig{

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_OVERVIEW.getName(), OverviewModuleConfig.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
    }

    private static final long serialVersionUID = 9220102283342283322L;

    public static void init(){
        /* needed for the static block */
    }
}
