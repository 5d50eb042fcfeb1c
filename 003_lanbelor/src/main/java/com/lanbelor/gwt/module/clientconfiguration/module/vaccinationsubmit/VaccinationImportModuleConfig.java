package com.lanbelor.gwt.module.clientconfiguration.module.vaccinationsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

/**
 * The client-side configuration of the VaccinationImportModule
 * 
 */
public class VaccinationImportModuleConfig extends VaccinationSubmitModuleConfig {
   private static final long serialVersionUID = -9209110347136330543L;

   // define the class with the codesystem
   static {
      // define the class and the description
      COBClassModel.instance().addClassDef(ModuleResource.MODULE_VACCINATION_IMPORT.getName(),
            VaccinationImportModuleConfig.class,
            "The client-side configuration of the SpiritGwtApplicationModule");
   }

   /**
    * initialize the CodeSystem
    */
   public static void init() {
   }

   /**
    * initialize the config
    */
   @GwtIncompatible
   @Override
   public void afterInitCS() throws CodeSystemException {
      // Adds nothing to the parent's initialization. All getters are inherited from
      // VaccinationSubmitModuleConfig and resolve against this instance.
      super.afterInitCS();
   }
}
