/*
 * Mirrors EhrRS_ApplicationCockpitToken for GWT's asynchronous proxy. Each method takes the same
 * request plus a callback typed with the synchronous return type.
 */
package com.lanbelor.ehr.base.plugin.login.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutResponse;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenResponse;

/**
 * The async counterpart of <code>EhrRS_ApplicationCockpitToken</code>.
 */
public interface EhrRS_ApplicationCockpitTokenAsync
{
  /**
   * Posts the Application Cockpit token.
   */
  void postToken(ApplicationCockpitTokenRequest request, AsyncCallback<ApplicationCockpitTokenResponse> callback);

  /**
   * An exception thrown by the server's logout reaches the callback's onFailure.
   */
  void logout(ApplicationCockpitLogoutRequest request, AsyncCallback<ApplicationCockpitLogoutResponse> callback);
}
