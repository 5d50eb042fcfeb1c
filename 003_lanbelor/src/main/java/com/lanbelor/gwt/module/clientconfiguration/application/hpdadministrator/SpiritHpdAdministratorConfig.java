/*
 * Client-side configuration of the HPD administrator, adding nothing to the base GWT application
 * config beyond its registration. Loading the class registers it under the
 * SpiritHpdAdministratorUiCfg name, and init exists only to trigger that load.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.hpdadministrator;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.module.clientconfiguration.application.SpiritGwtApplicationConfigNames;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;

/**
 * The client-side configuration of the Spirit HPD Administrator.
 *
 */
public class SpiritHpdAdministratorConfig extends SpiritGwtApplicationConfig
{
   private static final long serialVersionUID = -727035766317479637L;

   public static void init()
   {
      // do nothing (same as Class.forName)
   }

   static
   {
      COBClassModel.instance().addClassDef(
            SpiritGwtApplicationConfigNames.SpiritHpdAdministratorUiCfg.name(),
            SpiritHpdAdministratorConfig.class, "The client-side configuration of the SpiritGwtApplication");
   }
}
