/*
 * Holds the clearing-manager client configuration: a domain id, a URL and two boolean switches.
 * Static attribute descriptors give each setting a name, an owning class, a resolver and a
 * default. afterInitCS reads each descriptor's value for this instance into a plain field, and the
 * getters return those cached fields. Because afterInitCS is marked GwtIncompatible, GWT leaves it
 * out of client compilation, so only the fields and getters exist on the client. The class
 * registers itself under SpiritClearingManagerUiCfg when initialized.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.clearingmanager;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.module.clientconfiguration.application.SpiritGwtApplicationConfigNames;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;

public class SpiritClearingManagerConfig extends SpiritGwtApplicationConfig {

  private static final long serialVersionUID = -6233060060415799573L;

  static {
    // register the class
    COBClassModel.instance().addClassDef(SpiritGwtApplicationConfigNames.SpiritClearingManagerUiCfg.name(), SpiritClearingManagerConfig.class,
        "The client-side configuration of the SpiritGwtApplication");
  }

  /**
   * Has no body; calling it initializes the class so the static registration runs.
   */
  public static void init(){};

  /**
   * The string descriptors pass null as their default, the same value their fields start with.
   */
  private static final AttrCfgStr svnrDomainIDCfg = new AttrCfgStr("svnrDomainID", SpiritClearingManagerConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null,
      false, "The domain id of the domain which is a SVNR.");

  private static final AttrCfgStr clearingManagerURLCfg = new AttrCfgStr("clearingManagerURL", SpiritClearingManagerConfig.class,
      COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The domain id of the domain which is a SVNR.");

  /**
   * Both boolean descriptors pass false as their default, the same value the matching fields start
   * with.
   */
  private static final AttrCfgBool allowReverseSearchWithoutPatientIdCfg = new AttrCfgBool("allowReverseSearchWithoutPatientId",
      SpiritClearingManagerConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "Indicates if a reverse search without a patient id should be allowed.");

  private static final AttrCfgBool enableDuplicateDetailsPotentialCommentsCfg = new AttrCfgBool("enableDuplicateDetailsPotentialComments",
      SpiritClearingManagerConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false,
      "Indicates if the 'add/edit comments' functionality of potential duplicates should be enabled.");

  /**
   * Each field keeps its initial value until afterInitCS overwrites it, so reading a getter before
   * that call returns null or false.
   */
  protected String svnrDomainID = null;

  protected String clearingManagerURL = null;

  protected boolean allowReverseSearchWithoutPatientId = false;

  protected boolean enableDuplicateDetailsPotentialComments = false;

  @Override
  @GwtIncompatible
  public void afterInitCS() throws CodeSystemException {
    // The base initialization runs before this instance's own attributes are read.
    super.afterInitCS();
    svnrDomainID = (String) svnrDomainIDCfg.value(this);
    clearingManagerURL = (String) clearingManagerURLCfg.value(this);
    // value returns an Object; it is cast to Boolean and unboxed into the primitive field.
    allowReverseSearchWithoutPatientId = (Boolean) allowReverseSearchWithoutPatientIdCfg.value(this);
    enableDuplicateDetailsPotentialComments = (Boolean) enableDuplicateDetailsPotentialCommentsCfg.value(this);
  }

  public String getSvnrDomainID() {
    return svnrDomainID;
  }

  public String getClearingManagerURL() {
    return clearingManagerURL;
  }

  public boolean isAllowReverseSearchWithoutPatientId() {
    return allowReverseSearchWithoutPatientId;
  }

  public boolean isEnableDuplicateDetailsPotentialComments() {
    return enableDuplicateDetailsPotentialComments;
  }
}
