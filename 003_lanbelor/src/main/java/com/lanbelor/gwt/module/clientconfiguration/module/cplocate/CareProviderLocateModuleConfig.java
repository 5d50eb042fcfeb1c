/*
 * Registers CareProviderLocateModuleConfig with COBClassModel under the
 * MODULE_CARE_PROVIDER_LOCATE name in its static initializer, and adds no attributes to
 * HpdOrganizationSearchModuleConfig, so every accessor it offers comes from that parent.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.cplocate;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdOrganizationSearchModuleConfig;

public class CareProviderLocateModuleConfig extends HpdOrganizationSearchModuleConfig {

    private static final long serialVersionUID = -7782685746536174960L;

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_CARE_PROVIDER_LOCATE.getName(), CareProviderLocateModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");
    }
    
    /**
     * Empty on purpose: calling it forces class initialization, which runs the registration above
     * exactly once.
     */
    public static void init() {
    }
}
