/*
 * Base configuration item for footer entries. It registers under the name ApplicationEntry and
 * carries one enabled flag whose descriptor default is true. afterInitCS copies the configured
 * flag into the field. ApplicationFooter's iterator filter keeps only entries whose isEnabled
 * returns true.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.general;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class ApplicationEntry extends CI {

  private static final long serialVersionUID = -2706212425635200862L;

  static{
    COBClassModel.instance().addClassDef("ApplicationEntry", ApplicationEntry.class,"ApplicationEntry");    
  }

  /**
   * Protected, unlike the private descriptors in the subclasses.
   */
  @GwtIncompatible
  protected static final AttrCfgBool enabledCfg = new AttrCfgBool("enabled", ApplicationEntry.class,
      COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "If this entry is enabled.");
  
  /**
   * Starts true, matching the descriptor default, until afterInitCS replaces it.
   */
  protected boolean enabled = true;

  @Override
  @GwtIncompatible
  public void afterInitCS() throws CodeSystemException {
    super.afterInitCS();
    enabled = (Boolean) enabledCfg.value(this);
  }

  public boolean isEnabled() {
    return enabled;
  }
}
