/*
 * Registers this module configuration class with the shared class model, keyed by the about
 * module's resource name. Calling the empty init method forces the class to load, so the static
 * registration has run before anything looks the class up by that name.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.admincentre.about;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class AboutModuleConfig extends SpiritGwtApplicationModuleConfig{

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_ABOUT.getName(), AboutModuleConfig.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
    }

    private static final long serialVersionUID = 3418421530676538119L;

    public static void init(){
        /* needed for the static block */
    }
}
