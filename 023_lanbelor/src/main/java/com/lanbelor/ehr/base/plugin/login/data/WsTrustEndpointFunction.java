package com.lanbelor.ehr.base.plugin.login.data;

/**
 * Enumeration of all EHR ws-trust endpoint functions.
 */
public enum WsTrustEndpointFunction
{
  /**
   * Constant names are lower case, so name() yields "request" and "cancel" exactly as written.
   */
  request, cancel
}
