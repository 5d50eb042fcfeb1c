/*
 * Client configuration for the healthcare service edit module. Loading this class registers it
 * under a fixed string key and, through HpdEditData.init(), registers the whole HpdEdit* class
 * tree. At runtime it exposes the resource name and the single HpdEditData node that describes the
 * edit form.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class HealthcareServiceEditModuleConfig extends SpiritGwtApplicationModuleConfig {

  private static final long serialVersionUID = 4647221791994492008L;

  static {
    COBClassModel.instance().addClassDef("HealthcareServiceEditModuleConfig",
        HealthcareServiceEditModuleConfig.class,
        "The client-side configuration of the SpiritGwtApplicationModule");
    // Triggers HpdEditData's static block, which in turn loads the global data provider and block
    // classes, and blocks load their fields and components.
    HpdEditData.init();
  }

  public static void init() {
    // NOP
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @GwtIncompatible
  public void afterInitCS() throws CodeSystemException {
    super.afterInitCS();
  }

  /**
   * The resource name; defaults to HealthcareService.
   *
   * @return the resource name
   * @throws CodeSystemException
   */
  public String getResource() throws CodeSystemException {

    // "HealthcareService" is passed both as the fourth argument and as the trailing text argument.
    return new AttrCfgStr("resource",
        HealthcareServiceEditModuleConfig.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "HealthcareService", false, "HealthcareService").value(this);
  }

  public HpdEditData getHpdHealthcareServiceEdit() throws CodeSystemException {

    // Resolves one child through an indexed filter on the name "HpdEditData" and returns it typed
    // as HpdEditData. This is the entry point to the block tree.
    return new COBCfg<HpdEditData>(
        new COBIteratorFilterIndexed("HpdEditData"),
        HealthcareServiceEditModuleConfig.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
        HpdEditData.class, null, true, "")
            .value(this);
  }

}
