/*
 * Builds the access-check plugin for the session it is given. PLUGIN_NAME is the same string that
 * AuthorizationTool passes to session.getPluginAccess, so renaming only one of them breaks that
 * lookup.
 */
package com.lanbelor.ehr.base.plugin.authorization;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

public class SpiritAuthorizationPluginCreator extends EhrBasePluginCreator {
  /** the plugin name */
  public static final String PLUGIN_NAME = "SpiritAuthorizationPlugin";

  /**
   * Create new plugin
   * 
   * @param session
   * @throws Exception
   */
  @Override
  protected SpiritAuthorizationPlugin createPlugin(EhrSessionBase session) throws EhrException, Exception {
    return new SpiritAuthorizationPlugin(session);
  }

  /**
   * Init COB
   */
  public void initCOB() {
  }
}
