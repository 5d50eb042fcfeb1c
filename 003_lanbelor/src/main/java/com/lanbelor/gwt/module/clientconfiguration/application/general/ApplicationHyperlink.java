/*
 * Footer entry that describes a link: an href, a target, an icon and a flag for adding a language
 * parameter. The enabled flag comes from ApplicationEntry. Its afterInitCS calls the parent first,
 * so enabled is set, then copies the four attributes into fields that the getters return. The
 * class registers under the name ApplicationHyperlink when initialized, which ApplicationFooter
 * triggers through init.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.general;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;

public class ApplicationHyperlink extends ApplicationEntry {

  private static final long serialVersionUID = 6946478608755982847L;

  /**
   * Has no body; calling it initializes the class so the static registration runs.
   */
  public static void init(){}
  
  static{
    COBClassModel.instance().addClassDef("ApplicationHyperlink", ApplicationHyperlink.class,"ApplicationHyperlink");
  }

  /**
   * All three string descriptors default to null, the same value their fields start with.
   */
  @GwtIncompatible
  private static final AttrCfgStr hrefCfg = new AttrCfgStr("href", ApplicationHyperlink.class,
      COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The hypertext reference to use");

  @GwtIncompatible
  private static final AttrCfgStr targetCfg = new AttrCfgStr("target", ApplicationHyperlink.class,
      COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The target to use");

  @GwtIncompatible
  private static final AttrCfgStr iconCfg = new AttrCfgStr("icon", ApplicationHyperlink.class,
      COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The icon to use");
  
  @GwtIncompatible
  private static final AttrCfgBool addLanguageParameterCfg = new AttrCfgBool("addLanguageParameter", ApplicationHyperlink.class,
      COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "Indicates if the language parameter should be added to the url");
  
  protected String href = null;

  protected String target = null;

  protected String icon = null;
  
  /**
   * Has no initializer, so it holds false until afterInitCS stores the configured value, whose
   * descriptor default is also false.
   */
  protected boolean addLanguageParameter;

  @Override
  @GwtIncompatible
  public void afterInitCS() throws CodeSystemException {
    // The parent call sets enabled before this class reads the link attributes.
    super.afterInitCS();
    href = (String) hrefCfg.value(this);
    target = (String) targetCfg.value(this);
    icon = (String) iconCfg.value(this);
    addLanguageParameter = (Boolean) addLanguageParameterCfg.value(this);
  }

  public String getHref() {
    return href;
  }

  public String getTarget() {
    return target;
  }

  public String getIcon() {
    return icon;
  }

  public boolean isAddLanguageParameter() {
    return addLanguageParameter;
  }
}
