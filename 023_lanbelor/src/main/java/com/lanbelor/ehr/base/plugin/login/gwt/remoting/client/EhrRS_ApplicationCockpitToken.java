/*
 * Declares the GWT RPC contract for posting an application cockpit token and for logging out,
 * served under the relative path EhrRS_ApplicationCockpitToken. Browser code does not call it
 * directly but goes through the asynchronous proxy that Util obtains with GWT.create.
 */
package com.lanbelor.ehr.base.plugin.login.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutResponse;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenResponse;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("EhrRS_ApplicationCockpitToken")
public interface EhrRS_ApplicationCockpitToken extends RemoteService
{
  ApplicationCockpitTokenResponse postToken(ApplicationCockpitTokenRequest request) throws Exception;

  ApplicationCockpitLogoutResponse logout(ApplicationCockpitLogoutRequest request) throws Exception;

  /**
   * Utility/Convenience class holding the lazily created async instance.
   */
  class Util
  {
    /**
     * Caches the generated proxy for the whole page.
     */
    private static EhrRS_ApplicationCockpitTokenAsync instance;

    public static EhrRS_ApplicationCockpitTokenAsync getInstance()
    {
      // The proxy is created on the first call and cached, so every later call returns the same
      // instance.
      if (instance == null)
      {
        instance = (EhrRS_ApplicationCockpitTokenAsync) GWT.create(EhrRS_ApplicationCockpitToken.class);
      }
      return instance;
    }
  }
}
