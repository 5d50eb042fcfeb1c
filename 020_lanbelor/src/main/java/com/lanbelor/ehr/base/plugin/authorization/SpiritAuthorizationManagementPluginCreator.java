/*
 * Builds the role-query plugin for the session it is given. PLUGIN_NAME is the name that this
 * plugin returns from getPluginName.
 */
package com.lanbelor.ehr.base.plugin.authorization;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

public class SpiritAuthorizationManagementPluginCreator extends EhrBasePluginCreator {
  /** the plugin name */
  public static final String PLUGIN_NAME = "SpiritAuthorizationManagementPlugin";

  /**
   * Create new plugin
   * 
   * @param session
   * @throws Exception
   */
  @Override
  protected SpiritAuthorizationManagementPlugin createPlugin(EhrSessionBase session) throws EhrException, Exception {
    // Each call builds a new plugin bound to the given session. Any exception from its constructor
    // passes straight to the caller.
    return new SpiritAuthorizationManagementPlugin(session);
  }

  /**
   * Init COB
   */
  public void initCOB() {
  }
}
