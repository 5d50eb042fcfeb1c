/*
 * Holds the search module configuration for practitioner resources. Each value is read on every
 * call through a freshly built COB descriptor for the attribute or indexed child object, with no
 * caching. The static block registers the class under "PractitionerSearchModuleConfig" and loads
 * the same four Hpd search config types that OrganizationSearchModuleConfig uses. Beyond the
 * shared getters it adds directory search settings, and unlike the organization config it has no
 * resourceModel lookup.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class PractitionerSearchModuleConfig extends SpiritGwtApplicationModuleConfig {
  
  private static final long serialVersionUID = 4647221791994492008L;
  static {
    COBClassModel.instance().addClassDef (
                          "PractitionerSearchModuleConfig",
                          PractitionerSearchModuleConfig.class, 
                          "The client-side configuration of the SpiritGwtApplicationModule");
    // Loading these types here as well means they are initialized even when only the practitioner
    // config is used.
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

  /**
   * Reads the resource attribute for this instance; the descriptor carries "Practitioner" where
   * the organization variant carries "Organization".
   */
  public String getResource() throws CodeSystemException {
    return (String) new AttrCfgStr ("resource", PractitionerSearchModuleConfig.class,
          COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "Practitioner", false, "Practitioner")
        .value (this);
  }

  public String getTarget() throws CodeSystemException {
    return (String) new AttrCfgStr ("target", PractitionerSearchModuleConfig.class,
          COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "target")
          .value (this);
  }
  
  /**
   * These are the same indexed lookups as in the organization config, but owned by
   * PractitionerSearchModuleConfig.class. The sixth COBCfg argument is true for standard parameter
   * and result table and false for ordering and modifier.
   */
  public HpdSearchStandardParameter getHpdSearchStandardParameter() throws CodeSystemException {
    return (HpdSearchStandardParameter) new COBCfg (new COBIteratorFilterIndexed ("HpdSearchStandardParameter"),
        PractitionerSearchModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
        HpdSearchStandardParameter.class, null, true, "")
        .value (this);
  }
  
  public HpdSearchOrdering getHpdSearchOrdering() throws CodeSystemException {
    return (HpdSearchOrdering) new COBCfg (new COBIteratorFilterIndexed ("HpdSearchOrdering"),
        PractitionerSearchModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
        HpdSearchOrdering.class, null, false, "")
        .value (this);
  }
  
  public HpdSearchResultTable getHpdSearchResultTable() throws CodeSystemException {
    return (HpdSearchResultTable) new COBCfg (new COBIteratorFilterIndexed ("HpdSearchResultTable"),
        PractitionerSearchModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
        HpdSearchResultTable.class, null, true, "")
        .value (this);
  }    
  
  public HpdSearchModifier getHpdSearchModifier() throws CodeSystemException {
    return (HpdSearchModifier) new COBCfg (new COBIteratorFilterIndexed ("HpdSearchModifier"),
        PractitionerSearchModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
        HpdSearchModifier.class, null, false, "")
        .value (this);
  }
  
  /**
   * Returns a boxed Boolean cast straight from the descriptor value, so a caller that unboxes it
   * depends on the lookup never yielding null.
   */
  public Boolean isDirectorySearch() throws CodeSystemException {
	    return (Boolean) new AttrCfgBool ("isDirectorySearch", PractitionerSearchModuleConfig.class,
	        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "")
	        .value (this);
  }  
  
	/**
	 * Reads directoryIdSystem. The descriptor's fourth argument is null, unlike resource, which is
	 * built with a fixed name.
	 */
	public String getDirectoryIdSystem() throws CodeSystemException {
	    return (String) new AttrCfgStr ("directoryIdSystem", PractitionerSearchModuleConfig.class,
	        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "directoryIdSystem")
	        .value (this);
	}  
	  
	/**
	 * Built like isDirectorySearch, with false as the fourth argument and an empty description,
	 * and read anew on each call.
	 */
	public Boolean isUniqueResultSelected() throws CodeSystemException {
	return (Boolean) new AttrCfgBool ("isUniqueResultSelected", PractitionerSearchModuleConfig.class,
	        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "")
	        .value (this);
	}
}
