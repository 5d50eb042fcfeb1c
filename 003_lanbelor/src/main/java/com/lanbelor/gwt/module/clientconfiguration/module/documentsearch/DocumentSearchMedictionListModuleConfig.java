/*
 * Registers a document search module configuration under the name of
 * ModuleResource.MODULE_DOCUMENT_SEARCH_MEDICATIONLIST and adds nothing to
 * DocumentSearchBaseModuleConfig.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class DocumentSearchMedictionListModuleConfig extends DocumentSearchBaseModuleConfig {
    private static final long serialVersionUID = -5776534430308239039L;

    static {
        // Runs when the class is first initialized; after that, COBClassModel knows this class
        // under the module resource name.
        COBClassModel.instance().addClassDef(
                ModuleResource.MODULE_DOCUMENT_SEARCH_MEDICATIONLIST.getName(),
                DocumentSearchMedictionListModuleConfig.class,
                "");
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
