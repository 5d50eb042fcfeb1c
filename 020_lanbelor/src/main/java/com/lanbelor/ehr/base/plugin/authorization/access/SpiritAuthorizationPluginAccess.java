package com.lanbelor.ehr.base.plugin.authorization.access;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationMultiRequest;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationRequest;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationMultiResponse;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

/**
 * Access check contract implemented by SpiritAuthorizationPlugin and reached through
 * getPluginAccess("SpiritAuthorizationPlugin"). The stl log travels with every request;
 * AuthorizationTool writes to it before the call, so pass a non-null log.
 */
public interface SpiritAuthorizationPluginAccess extends EhrBasePluginAccess {
  /**
   * Test if the user is allowed to access a resource
   * 
   * @param request
   * @param stl
   * @return the authorization response
   * @throws EhrException
   */
  SpiritAuthorizationResponse hasAccessTo(SpiritAuthorizationRequest request, STLSoap stl) throws EhrException;

  /**
   * Test if the user is allowed to access multipe resources
   * 
   * @param request
   * @param stl
   * @return the authorization response
   * @throws EhrException
   */
  SpiritAuthorizationMultiResponse hasMultiAccessTo(SpiritAuthorizationMultiRequest request, STLSoap stl) throws EhrException;
}
