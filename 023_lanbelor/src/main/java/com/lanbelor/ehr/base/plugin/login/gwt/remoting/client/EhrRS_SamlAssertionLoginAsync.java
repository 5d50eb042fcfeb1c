/*
 * Asynchronous GWT counterpart of EhrRS_SamlAssertionLogin used from browser code. Each method
 * mirrors a synchronous one, returns nothing, and hands its result or any exception to an
 * AsyncCallback typed with the synchronous return type. GWT matches the two interfaces by the
 * Async suffix and by method names and parameters, so a change to one must be made in the other.
 */
package com.lanbelor.ehr.base.plugin.login.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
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
 * The async counterpart of <code>EhrRS_SamlAssertionLogin</code>.
 * Description see method description in EhrRS_SamlAssertionLogin.
 */
public interface EhrRS_SamlAssertionLoginAsync
{
  /**
   * Uses the same request and response pair as the synchronous createAuthenticationRequest; an
   * Exception thrown there arrives in onFailure.
   */
  void createAuthenticationRequest(
      AuthenticationRequestCreationRequest request,
      AsyncCallback<AuthenticationRequestCreationResponse> callback);

  /**
   * Matches createAuthenticationResponse in EhrRS_SamlAssertionLogin, with the response delivered
   * to the callback.
   */
  void createAuthenticationResponse(
      AuthenticationResponseCreationRequest request,
      AsyncCallback<AuthenticationResponseCreationResponse> callback);

  /**
   * On success the callback receives a SpiritUserResponse, the same type that getLoggedInUser
   * delivers.
   */
  void login(IdentityAssertionLoginRequest request, AsyncCallback<SpiritUserResponse> callback);

  /**
   * @param callback The callback for the request
   */
  void getLoggedInUser(AsyncCallback<SpiritUserResponse> callback);

  /**
   * @param callback The callback for the request
   */
  void logout(AsyncCallback<Void> callback);

  /**
   * Matches extractArtifactId; the ArtifacteIdExtractionResponse arrives in the callback.
   */
  void extractArtifactId(ArtifacteIdExtractionRequest request, AsyncCallback<ArtifacteIdExtractionResponse> callback);

  /**
   * The callback receives a WaitForSessionTimeoutResponse; isSessionTimedOut on it gives the flag.
   */
  void waitForSessionTimeout(AsyncCallback<WaitForSessionTimeoutResponse> callback);

  /**
   * The synchronous method returns a boxed Boolean, so the callback is typed Boolean and can
   * receive null as well as true or false.
   */
  void isSessionExpired(AsyncCallback<Boolean> callback);
}
