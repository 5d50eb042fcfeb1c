/*
 * Registers McsdPractitionerSearchModuleConfig in COBClassModel under the
 * MODULE_MCSD_PRACTITIONER_SEARCH resource name. Lookups such as isDirectorySearch come unchanged
 * from PractitionerSearchModuleConfig, whose static block runs first.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class McsdPractitionerSearchModuleConfig extends PractitionerSearchModuleConfig {
  
  private static final long serialVersionUID = 4647221791994492008L;
  static {
    COBClassModel.instance().addClassDef (
                          ModuleResource.MODULE_MCSD_PRACTITIONER_SEARCH.getName(),
                          McsdPractitionerSearchModuleConfig.class, 
                          "The client-side configuration of the SpiritGwtApplicationModule");
  }
   
  /**
   * Calling this empty method triggers class initialization, and with it the registration above,
   * once per class loader.
   */
  public static void init() {}
  
  @Override
  @GwtIncompatible
  public void afterInitCS() throws CodeSystemException {
    super.afterInitCS();
  }
}
