package com.lanbelor.ehr.base.plugin.authorization;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.authorization.access.SpiritAuthorizationManagementPluginAccess;
import com.lanbelor.ehr.base.plugin.authorization.handler.SpiritAuthorizationManagementPluginHandler;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationManagementRequest;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationManagementResponse;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Plugin giving access to the authorization role management
 */
final class SpiritAuthorizationManagementPlugin extends EhrBasePlugin<SpiritAuthorizationPluginConfiguration> implements SpiritAuthorizationManagementPluginAccess {
  /** basic configuration object container */
  private static final COBCfg<SpiritAuthorizationPluginConfiguration> ebpCobCfg = new COBCfg<SpiritAuthorizationPluginConfiguration>
      (new COBIteratorFilterClass(SpiritAuthorizationPluginConfiguration.class)
          , EhrBaseService.class
          , COBCfgValueBase.COBCfgValueResolver.COB_ONLY
          , SpiritAuthorizationPluginConfiguration.class
          , null
          , false, "SpiritAuthorizationPluginConfiguration");
  
  /**
   * Constructor
   * 
   * @param session : the session this plugin is created for
   * @throws Exception : a problem occured
   */
  public SpiritAuthorizationManagementPlugin(final EhrSessionBase session) throws Exception {
    // The static ebpCobCfg is shared by every instance, and it names the same configuration class
    // and name as SpiritAuthorizationPlugin, so both plugins are configured from one
    // SpiritAuthorizationPluginConfiguration entry.
    super(session, ebpCobCfg);
  } // constructor
  /**
   * fetch the plugin name, under which this plugin can be referenced within the service
   * access API
   * 
   * @return this plugin name
   */
  public String getPluginName() {
    // Must stay equal to the creator's PLUGIN_NAME so that lookups by name reach this plugin.
    return SpiritAuthorizationManagementPluginCreator.PLUGIN_NAME;
  } // method getPluginName
  /**
   * fetch the plugin vendor
   * 
   * @return this plugin vendor
   */
  public String getPluginVendor() {
    // No vendor is reported; callers always get null.
    return null;
  } // method getPluginVendor
  /**
   * fetch the plugin version
   * 
   * @return this plugin version
   */
  public String getPluginVersion() {
    // No version is reported; callers always get null.
    return null;
  } // method getPluginVersion
  
  /**
   * Get roles allowed for the user consuming this service.
   * 
   * @param request
   * @return
   * @throws EhrException
   */
  @Override
  public SpiritAuthorizationManagementResponse getModuleRoles(SpiritAuthorizationManagementRequest request) throws EhrException {
    // Passes the request on unchecked; the handler is looked up again on every call.
    return getAuthorizationPluginHandler().getModuleRoles(request);
  }
  
  /**
   * Get roles allowed for the user consuming this service.
   * 
   * @param request
   * @return
   * @throws EhrException
   */
  @Override
  public SpiritAuthorizationManagementResponse getRoles(SpiritAuthorizationManagementRequest request) throws EhrException {
    return getAuthorizationPluginHandler().getRoles(request);
  }

  /**
   * Get the handler
   * 
   * @return SpiritAuthorizationManagementPluginHandler
   * @throws EhrException
   */
  private SpiritAuthorizationManagementPluginHandler getAuthorizationPluginHandler() throws EhrException {
    // The handler key is the simple class name, so renaming
    // SpiritAuthorizationManagementPluginHandler changes the key; a different type under that key
    // makes the cast throw ClassCastException.
    return (SpiritAuthorizationManagementPluginHandler) this.getHandler(SpiritAuthorizationManagementPluginHandler.class.getSimpleName());
  }
}
