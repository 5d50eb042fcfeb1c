/*
 * Registers CareProviderSearchModuleConfig with COBClassModel under the
 * MODULE_CARE_PROVIDER_SEARCH name when the class loads, inheriting all accessors from
 * HpdOrganizationSearchModuleConfig without adding any.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.cpsearch;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdOrganizationSearchModuleConfig;

public class CareProviderSearchModuleConfig extends HpdOrganizationSearchModuleConfig {

    private static final long serialVersionUID = 8543749547308567128L;

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_CARE_PROVIDER_SEARCH.getName(), CareProviderSearchModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");
    }
    
    /**
     * Calling this no-op loads the class and so triggers the static registration; later calls do
     * nothing.
     */
    public static void init() {
    }
}
