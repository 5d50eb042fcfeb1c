/*
 * Registers a document search module configuration under the name of
 * ModuleResource.MODULE_DOCUMENT_SEARCH_FULLTEXT and keeps only the state inherited from
 * DocumentSearchBaseModuleConfig.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class DocumentSearchFullTextModuleConfig extends DocumentSearchBaseModuleConfig {
    private static final long serialVersionUID = -5776534430308239039L;

    static {
        COBClassModel.instance().addClassDef(
                ModuleResource.MODULE_DOCUMENT_SEARCH_FULLTEXT.getName(),
                DocumentSearchFullTextModuleConfig.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
    }

    /**
     * The empty body is enough, because calling any static method forces the static block above to
     * run once.
     */
    public static void init() {
        // do nothing oll names are defined in ModuleResource
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

}
