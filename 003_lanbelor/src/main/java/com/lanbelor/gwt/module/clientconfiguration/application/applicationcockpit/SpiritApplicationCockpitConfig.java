/*
 * Registers a configuration class that adds no attributes of its own with COBClassModel, under the
 * key SpiritApplicationCockpitUiCfg, whenever the class is initialized; calling the empty init is
 * one way to trigger that.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.applicationcockpit;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.module.clientconfiguration.application.SpiritGwtApplicationConfigNames;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;

public class SpiritApplicationCockpitConfig extends SpiritGwtApplicationConfig {

  private static final long serialVersionUID = -727035766317479637L;

  static {
    // register the class
    COBClassModel.instance().addClassDef(SpiritGwtApplicationConfigNames.SpiritApplicationCockpitUiCfg.name(), SpiritApplicationCockpitConfig.class,
        "The client-side configuration of the SpiritGwtApplication");
  }

  /**
   * Has no body; calling it makes the JVM initialize the class, which runs the static registration
   * block above.
   */
  public static void init(){};
}
