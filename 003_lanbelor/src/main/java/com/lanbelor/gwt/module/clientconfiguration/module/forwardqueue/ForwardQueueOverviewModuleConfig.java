/*
 * Makes this forward queue client configuration class known to the shared COBClassModel as soon as
 * the class is initialised. Calling the empty init() is enough to trigger that registration.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.forwardqueue;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class ForwardQueueOverviewModuleConfig extends SpiritGwtApplicationModuleConfig {

  private static final long serialVersionUID = -925620058126060514L;

  static {
    // The key comes from ModuleResource, so this class is registered under that module's name and
    // not under its own class name.
    COBClassModel.instance().addClassDef(ModuleResource.MODULE_FORWARD_QUEUE_OVERVIEW.getName(),
        ForwardQueueOverviewModuleConfig.class,
        "The client-side configuration of the SpiritGwtApplicationModule");
  }

  /**
   * init
   *
   */
  public static void init() {
    // NOP
  }

}
