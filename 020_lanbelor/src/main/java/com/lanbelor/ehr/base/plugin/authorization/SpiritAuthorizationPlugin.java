package com.lanbelor.ehr.base.plugin.authorization;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.authorization.access.SpiritAuthorizationPluginAccess;
import com.lanbelor.ehr.base.plugin.authorization.handler.SpiritAuthorizationPluginHandler;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationMultiRequest;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationRequest;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationMultiResponse;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationResponse;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

/**
 * Wrapper for SpiritAuthorizationPlugin
 * 
 */
final class SpiritAuthorizationPlugin extends EhrBasePlugin<SpiritAuthorizationPluginConfiguration> implements SpiritAuthorizationPluginAccess {
  /** basic configuration object container */
  private static final COBCfg<SpiritAuthorizationPluginConfiguration> ebpCobCfg = new COBCfg<SpiritAuthorizationPluginConfiguration>(
      new COBIteratorFilterClass(SpiritAuthorizationPluginConfiguration.class),
      EhrBaseService.class,
      COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
      SpiritAuthorizationPluginConfiguration.class,
      null,
      false,
      "SpiritAuthorizationPluginConfiguration");

  /**
   * Constructor
   * @param session
   * @throws Exception : a problem occured
   */
  public SpiritAuthorizationPlugin(final EhrSessionBase session) throws Exception {
    // Shares configuration class and name with the management plugin, so both plugins read the
    // same configuration entry.
    super(session, ebpCobCfg);
  } // constructor

  /**
   * Fetch the plugin name, under which this plugin can be referenced within the service
   * access API
   * 
   * @return this plugin name
   */
  public String getPluginName() {
    // AuthorizationTool looks this plugin up by the literal "SpiritAuthorizationPlugin", which
    // must stay equal to PLUGIN_NAME.
    return SpiritAuthorizationPluginCreator.PLUGIN_NAME;
  } // method getPluginName

  /**
   * Fetch the plugin vendor
   * 
   * @return this plugin vendor
   */
  public String getPluginVendor() {
    // No vendor is reported; callers always get null.
    return null;
  } // method getPluginVendor

  /**
   * Fetch the plugin version
   * 
   * @return this plugin version
   */
  public String getPluginVersion() {
    // No version is reported; callers always get null.
    return null;
  } // method getPluginVersion

  /**
   * Test if the user is allowed to access a resource
   * 
   * @param request
   * @param stl
   * @return the authorization response
   * @throws EhrException
   */
  @Override
  public SpiritAuthorizationResponse hasAccessTo(final SpiritAuthorizationRequest request, STLSoap stl) throws EhrException {
    // Request and stl are handed to the handler unchanged; the handler is fetched again on every
    // call.
    return getAuthorizationPluginHandler().hasAccessTo(request, stl);
  }

  /**
   * Test if the user is allowed to access multiple resources
   * 
   * @param request
   * @param stl
   * @return the authorization response
   * @throws EhrException
   */
  @Override
  public SpiritAuthorizationMultiResponse hasMultiAccessTo(final SpiritAuthorizationMultiRequest request, STLSoap stl) throws EhrException {
    // Same delegation as hasAccessTo, for a request covering several resources at once.
    return getAuthorizationPluginHandler().hasMultiAccessTo(request, stl);
  }

  /**
   * Get the handler
   * 
   * @return SpiritAuthorizationPluginHandler
   * @throws EhrException
   */
  private SpiritAuthorizationPluginHandler getAuthorizationPluginHandler() throws EhrException {
    // The key is the simple class name of SpiritAuthorizationPluginHandler; renaming that class
    // changes the key.
    return (SpiritAuthorizationPluginHandler) this.getHandler(SpiritAuthorizationPluginHandler.class.getSimpleName());
  }
}
