/*
 * Registers the home module's client configuration class with COBClassModel under its
 * ModuleResource name when the class initialises. The empty init() exists only so callers can
 * force that class loading.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.home;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class HomeModuleConfig extends SpiritGwtApplicationModuleConfig {

  private static final long serialVersionUID = 8543749547308567128L;

  static {
    COBClassModel.instance().addClassDef(ModuleResource.MODULE_HOME.getName(),
        HomeModuleConfig.class,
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
