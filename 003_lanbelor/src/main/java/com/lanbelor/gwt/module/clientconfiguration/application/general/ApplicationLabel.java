/*
 * Footer entry that carries one text label, read into a field by afterInitCS after
 * ApplicationEntry has set the enabled flag. It registers under the name ApplicationLabel when
 * initialized.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.general;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;

public class ApplicationLabel extends ApplicationEntry {

  private static final long serialVersionUID = -5933758165420579298L;

  public static void init(){}
  
  static{
    COBClassModel.instance().addClassDef("ApplicationLabel", ApplicationLabel.class,"ApplicationLabel");
  }

  /**
   * Unlike the other string descriptors shown, this one passes true as its fifth argument, and its
   * default is null.
   */
  @GwtIncompatible
  private static final AttrCfgStr labelCfg = new AttrCfgStr("label", ApplicationLabel.class,
      COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "The label to use");

  protected String label = null;

  @Override
  @GwtIncompatible
  public void afterInitCS() throws CodeSystemException {
    super.afterInitCS();
    label = (String) labelCfg.value(this);
  }
  
  public String getLabel() {
    return label;
  }

}
