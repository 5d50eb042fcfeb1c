/*
 * Registers the fitness details module's configuration class under the MODULE_FITNESS_DETAILS
 * resource name and adds no settings of its own. Its empty init() only serves to trigger that
 * static registration.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.fitnessdashboard;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class FitnessDetailsModuleConfig extends SpiritGwtApplicationModuleConfig
{
   private static final long serialVersionUID = -6578691447421681164L;

   public static void init()
   {
   }

   static
   {
      COBClassModel.instance().addClassDef(ModuleResource.MODULE_FITNESS_DETAILS.getName(), FitnessDetailsModuleConfig.class,
                                           "The client-side configuration of the SpiritGwtApplicationModule");
   }
}
