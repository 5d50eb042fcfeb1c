/*
 * Registers the A2R2 module config a second time, under the name of
 * ModuleResource.MODULE_DOCUMENT_SEARCH_FILTERED, and keeps every getter and afterInitCS
 * unchanged. Initializing this class first initializes A2R2ModuleConfig as its superclass, so that
 * registration also runs.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class A2R2SearchFilteredModuleConfig extends A2R2ModuleConfig {
    private static final long serialVersionUID = -5776534430308239039L;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_DOCUMENT_SEARCH_FILTERED.getName(), A2R2SearchFilteredModuleConfig.class,
            "The client-side configuration of the SpiritGwtApplicationModule");
    }

    public static void init() {
    }
}
