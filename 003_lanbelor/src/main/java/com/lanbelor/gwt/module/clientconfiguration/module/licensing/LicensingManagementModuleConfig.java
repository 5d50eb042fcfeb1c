/*
 * Registers LicensingManagementModuleConfig in COBClassModel under the MODULE_LICENSING_MANAGEMENT
 * resource name. It adds no attributes, so all of its behavior comes from
 * SpiritGwtApplicationModuleConfig.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.licensing;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class LicensingManagementModuleConfig extends SpiritGwtApplicationModuleConfig {

  private static final long serialVersionUID = 1131813584735357531L;

  static {
    COBClassModel.instance().addClassDef(
                        ModuleResource.MODULE_LICENSING_MANAGEMENT.getName(),
                        LicensingManagementModuleConfig.class, 
                        "The client-side configuration of the SpiritGwtApplicationModule");
  }

  /**
   * Calling it triggers class initialization, which runs the registration above.
   */
  public static void init() {}

}
