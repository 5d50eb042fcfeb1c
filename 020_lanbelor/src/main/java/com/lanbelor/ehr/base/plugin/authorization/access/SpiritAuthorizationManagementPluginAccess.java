package com.lanbelor.ehr.base.plugin.authorization.access;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationManagementRequest;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationManagementResponse;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Role lookup contract implemented by SpiritAuthorizationManagementPlugin. Both methods take the
 * same request type and return the same response type, so the method called decides which set of
 * roles is returned.
 */
public interface SpiritAuthorizationManagementPluginAccess extends EhrBasePluginAccess {

  /**
   * Get roles allowed for the user consuming this service.
   * 
   * @param request
   * @return
   * @throws EhrException
   */
  SpiritAuthorizationManagementResponse getRoles(SpiritAuthorizationManagementRequest request) throws EhrException;

  /**
   * Get roles allowed for the user consuming this service.
   * 
   * @param request
   * @return
   * @throws EhrException
   */
  SpiritAuthorizationManagementResponse getModuleRoles(SpiritAuthorizationManagementRequest request) throws EhrException;
}
