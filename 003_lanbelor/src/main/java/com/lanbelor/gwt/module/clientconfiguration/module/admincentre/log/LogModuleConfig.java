/*
 * Registers this module configuration class with the shared class model, keyed by the log module's
 * resource name. Calling the empty init method forces the class to load, so the registration in
 * the static block has run before lookups by that name.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.admincentre.log;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class LogModuleConfig extends SpiritGwtApplicationModuleConfig{

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_LOG.getName(), LogModuleConfig.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
    }

    private static final long serialVersionUID = 7857133036061304209L;

    public static void init(){
        /* needed for the static block */
    }
}
