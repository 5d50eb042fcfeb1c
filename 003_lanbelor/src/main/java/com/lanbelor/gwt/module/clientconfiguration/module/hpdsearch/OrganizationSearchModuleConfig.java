/*
 * Holds the search module configuration for organization resources. Each getter builds a fresh COB
 * attribute or object descriptor keyed by a name and reads its value for this instance, so nothing
 * is cached between calls. The static block registers the class under
 * "OrganizationSearchModuleConfig" and loads the four Hpd search config types that the getters
 * return. getResourceModel builds on getResource, so an unset model yields the resource name.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class OrganizationSearchModuleConfig extends SpiritGwtApplicationModuleConfig {
  
  private static final long serialVersionUID = 4647221791994492008L;
  static {
    COBClassModel.instance().addClassDef (
                          "OrganizationSearchModuleConfig",
                          OrganizationSearchModuleConfig.class, 
                          "The client-side configuration of the SpiritGwtApplicationModule");
    // Calling each init() loads that type, so its static setup has run before any getter asks for
    // an object of that class.
    HpdSearchStandardParameter.init();
    HpdSearchOrdering.init();
    HpdSearchResultTable.init();
    HpdSearchModifier.init();
  }

  public static void init () {}
  
  @Override
  @GwtIncompatible
  public void afterInitCS() throws CodeSystemException {
    super.afterInitCS();
  }
  
  public String getResource() throws CodeSystemException {
    return (String) new AttrCfgStr ("resource", OrganizationSearchModuleConfig.class,
          COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "Organization", false, "Organization")
        .value (this);
  }
  
  /**
   * Only a null lookup triggers the fallback below; an empty string passes the check and is
   * returned unchanged. For example, with no resourceModel configured and resource set to
   * Organization, the method returns Organization.
   */
  public String getResourceModel() throws CodeSystemException {
    String resourceModel = (String) new AttrCfgStr ("resourceModel", OrganizationSearchModuleConfig.class,
                                  COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "")
                                .value (this);
    // fall back to the resource when no model is configured
    if (resourceModel == null) {
      return getResource();
    }
    return resourceModel;
  }

  public String getTarget() throws CodeSystemException {
    return (String) new AttrCfgStr ("target", OrganizationSearchModuleConfig.class,
          COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "target")
        .value (this);
  }
  
  /**
   * Looks up the indexed child object named HpdSearchStandardParameter. The descriptor names
   * OrganizationSearchModuleConfig.class as its owner, also when it is called on the Mcsd
   * subclasses.
   */
  public HpdSearchStandardParameter getHpdSearchStandardParameter() throws CodeSystemException {
    return (HpdSearchStandardParameter) new COBCfg (new COBIteratorFilterIndexed ("HpdSearchStandardParameter"),
            OrganizationSearchModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
            HpdSearchStandardParameter.class, null, true, "")
          .value (this);
  }
  
  /**
   * Passes false as the sixth COBCfg argument, where the standard parameter and result table
   * getters pass true; keep each flag as it is when copying a getter.
   */
  public HpdSearchOrdering getHpdSearchOrdering() throws CodeSystemException {
    return (HpdSearchOrdering) new COBCfg (new COBIteratorFilterIndexed ("HpdSearchOrdering"),
            OrganizationSearchModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
            HpdSearchOrdering.class, null, false, "")
          .value (this);
  }
  
  public HpdSearchResultTable getHpdSearchResultTable() throws CodeSystemException {
    return (HpdSearchResultTable) new COBCfg (new COBIteratorFilterIndexed ("HpdSearchResultTable"),
            OrganizationSearchModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
            HpdSearchResultTable.class, null, true, "")
          .value (this);
  }    
  
  public HpdSearchModifier getHpdSearchModifier() throws CodeSystemException {
    return (HpdSearchModifier) new COBCfg (new COBIteratorFilterIndexed ("HpdSearchModifier"),
            OrganizationSearchModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
            HpdSearchModifier.class, null, false, "")
          .value (this);
  }
}
