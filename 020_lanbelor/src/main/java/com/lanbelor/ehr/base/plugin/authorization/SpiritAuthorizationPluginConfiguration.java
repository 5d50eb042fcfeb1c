/*
 * Configuration type named in the COBCfg of both authorization plugins; it adds no fields to its
 * base.
 */
package com.lanbelor.ehr.base.plugin.authorization;

import com.lanbelor.ehr.base.config.EhrConfigBaseCS;

public class SpiritAuthorizationPluginConfiguration extends EhrConfigBaseCS {
  
  /** UID */
  private static final long serialVersionUID = -371490725185825459L;

  /**
   * Constructor
   */
  public SpiritAuthorizationPluginConfiguration() {
    super();
  }
}
