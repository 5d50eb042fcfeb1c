/*
 * Client configuration for the GP data module. It registers itself with COBClassModel when the
 * class loads and reads three string settings from its own configuration node. Each getter builds
 * a fresh AttrCfgStr accessor and resolves it against this instance with COB_ONLY, so nothing is
 * cached between calls.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.gpdata;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class GPDataModuleConfig extends SpiritGwtApplicationModuleConfig {

  private static final long serialVersionUID = -7782685746536174960L;

  static {
    // Registration happens in the static block, so callers only need to touch init() to make the
    // module resolvable by its ModuleResource name.
    COBClassModel.instance().addClassDef(ModuleResource.MODULE_GPDATA.getName(),
        GPDataModuleConfig.class,
        "The client-side configuration of the SpiritGwtApplicationModule");
  }

  /**
   * init
   *
   */
  public static void init() {
    // NOP
  }

  /**
   * {@inheritDoc}
   */
  @GwtIncompatible
  @Override
  public void afterInitCS() throws CodeSystemException {
    super.afterInitCS();
  }

  /**
   * Reads "gpDataUrl" afresh on every call, so a configuration change is seen by the next call.
   */
  public String getGPDataURL() throws CodeSystemException {
    return new AttrCfgStr("gpDataUrl", GPDataModuleConfig.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "")
        .value(this);
  }

  /**
   * Same lookup pattern as the URL getter, keyed by "gpDataNHSDomainID".
   */
  public String getGPDataNHSDomainID() throws CodeSystemException {
    return new AttrCfgStr("gpDataNHSDomainID", GPDataModuleConfig.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "")
        .value(this);
  }

  /**
   * Same lookup pattern as the URL getter, keyed by "gpDataODSDomainID".
   */
  public String getGPDataODSDomainID() throws CodeSystemException {
    return new AttrCfgStr("gpDataODSDomainID", GPDataModuleConfig.class,
        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "")
        .value(this);
  }
}
