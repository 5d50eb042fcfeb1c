/*
 * Registers a configuration class that adds no attributes of its own with COBClassModel, under the
 * key SpiritAdminCentreUiCfg, when the class is initialized; calling init is one way to make that
 * happen.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.admincentre;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.module.clientconfiguration.application.SpiritGwtApplicationConfigNames;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;

public class SpiritAdminCentreConfig extends SpiritGwtApplicationConfig {

  private static final long serialVersionUID = -7793445329870651539L;

  static {
    // register the class
    COBClassModel.instance().addClassDef(SpiritGwtApplicationConfigNames.SpiritAdminCentreUiCfg.name(), SpiritAdminCentreConfig.class,
        "The client-side configuration of the SpiritGwtApplication");
  }

  /**
   * Has no body; calling it makes the JVM initialize the class, which runs the static registration
   * block above.
   */
  public static void init(){};
}
