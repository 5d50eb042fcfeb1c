/*
 * Registers a document search module configuration under the name of
 * ModuleResource.MODULE_DOCUMENT_SEARCH_FILTERED and adds no attributes beyond those of
 * DocumentSearchBaseModuleConfig.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class DocumentSearchFilteredModuleConfig extends DocumentSearchBaseModuleConfig {
    private static final long serialVersionUID = -5776534430308239039L;

    static {
        // This runs once, when the class is initialized, so the registration exists only after
        // something loads the class, for example a call to init().
        COBClassModel.instance().addClassDef(
                ModuleResource.MODULE_DOCUMENT_SEARCH_FILTERED.getName(),
                DocumentSearchFilteredModuleConfig.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
    }

    public static void init() {
        // do nothing oll names are defined in ModuleResource
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

}
