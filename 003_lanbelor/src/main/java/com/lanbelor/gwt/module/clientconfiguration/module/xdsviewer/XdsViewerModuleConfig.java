package com.lanbelor.gwt.module.clientconfiguration.module.xdsviewer;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

/**
 * The client-side configuration of the XdsViewerModuleConfig
 * 
 */
public class XdsViewerModuleConfig extends SpiritGwtApplicationModuleConfig {
   private static final long serialVersionUID = 6993355476544526954L;

   // definitions of the class
   static {
      // define the class and the description
      COBClassModel.instance().addClassDef(ModuleResource.MODULE_XDS_VIEWER.getName(), XdsViewerModuleConfig.class,
            "The client-side configuration of the XdsViewerModuleConfig");
   }

   /**
    * initialize the class
    */
   public static void init() {
   }

   /**
    * initialize the config
    */
   @GwtIncompatible
   @Override
   public void afterInitCS() throws CodeSystemException {
      // This class has no attributes of its own; only the superclass initialization runs. It still
      // relies on its static block, run through init(), to register it under the XDS viewer
      // resource name.
      super.afterInitCS();
   }
}
