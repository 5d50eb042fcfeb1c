package com.lanbelor.ehr.base.plugin.login.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.login.data.ArtifacteIdExtractionRequest;
import com.lanbelor.ehr.base.plugin.login.data.ArtifacteIdExtractionResponse;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationRequestCreationRequest;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationRequestCreationResponse;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationRequest;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationResponse;
import com.lanbelor.ehr.base.plugin.login.data.IdentityAssertionLoginRequest;
import com.lanbelor.ehr.base.plugin.login.data.WaitForSessionTimeoutResponse;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;

/**
 * The client side EHR user login stub for the RPC service.
 */
@RemoteServiceRelativePath("EhrRS_SamlAssertionLogin")
public interface EhrRS_SamlAssertionLogin extends RemoteService
{
  /**
   * Every method here needs a matching method in EhrRS_SamlAssertionLoginAsync, or GWT cannot
   * generate the proxy.
   */
  AuthenticationRequestCreationResponse createAuthenticationRequest(AuthenticationRequestCreationRequest request)
      throws Exception;

  AuthenticationResponseCreationResponse createAuthenticationResponse(AuthenticationResponseCreationRequest request)
      throws Exception;

  /**
   * Tries to log the user in.
   */
  SpiritUserResponse login(IdentityAssertionLoginRequest request) throws Exception;

  /**
   * Returns the currently logged in user.
   */
  SpiritUserResponse getLoggedInUser() throws Exception;

  /**
   * Takes no request object and returns nothing, so the async form only has an
   * AsyncCallback<Void>.
   */
  void logout() throws Exception;

  /**
   * Extracts the artifact id.
   */
  ArtifacteIdExtractionResponse extractArtifactId(ArtifacteIdExtractionRequest request) throws Exception;

  /**
   * Waits for the session timeout.
   */
  WaitForSessionTimeoutResponse waitForSessionTimeout() throws Exception;

  /**
   * @return true if session expired
   * @throws Exception
   */
  Boolean isSessionExpired() throws Exception;

  /**
   * Utility/Convenience class holding the lazily created async instance.
   */
  class Util
  {
    /**
     * One proxy shared by all callers, created by GWT.create on the first getInstance call.
     */
    private static EhrRS_SamlAssertionLoginAsync instance;

    public static EhrRS_SamlAssertionLoginAsync getInstance()
    {
      if (instance == null)
      {
        instance = (EhrRS_SamlAssertionLoginAsync) GWT.create(EhrRS_SamlAssertionLogin.class);
      }
      return instance;
    }
  }
}
