package com.lanbelor.ehr.base.plugin.login;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.login.data.ArtifacteIdExtractionRequest;
import com.lanbelor.ehr.base.plugin.login.data.ArtifacteIdExtractionResponse;
import com.lanbelor.ehr.base.plugin.login.data.AssertionRequest;
import com.lanbelor.ehr.base.plugin.login.data.AssertionResponse;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationRequestCreationRequest;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationRequestCreationResponse;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationRequest;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationResponse;
import com.lanbelor.ehr.base.plugin.login.data.IdentityAssertionLoginRequest;
import com.lanbelor.ehr.base.plugin.login.data.JWTAssertionRequest;
import com.lanbelor.ehr.base.plugin.login.data.STSRequest;
import com.lanbelor.ehr.base.plugin.login.data.STSResponse;
import com.lanbelor.ehr.base.plugin.login.data.SpiritWSTrustLoginRequest;
import com.lanbelor.ehr.base.plugin.login.data.WSTrustResponse;
import com.lanbelor.ehr.base.plugin.login.data.WaitForSessionTimeoutResponse;
import com.lanbelor.ehr.base.plugin.login.data.WsTrustRequest;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

/**
 * This is the EhrBasePlugin for the login of a user.
 *
 *
 */
public interface SamlAssertionLoginEBPAccess extends EhrBasePluginAccess{

	/**
	 * Create an authentication request.
	 *
	 * @param request The request data.
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @return The generated authentication request.
	 * @throws EhrException an error occurs.
	 */
	public AuthenticationRequestCreationResponse createAuthenticationRequest(
			AuthenticationRequestCreationRequest request,
			EhrBasePluginConnectionContext connectionContext,
			STLSoap stl) throws EhrException;
	
	/**
	 * Create an authentication response, based on an authentication request.
	 *
	 * @param request The request data.
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @return The generated authentication response.
	 * @throws EhrException an error occurs.
	 */	
	public AuthenticationResponseCreationResponse createAuthenticationResponse(
			AuthenticationResponseCreationRequest request,
			EhrBasePluginConnectionContext connectionContext,
			STLSoap stl) throws EhrException;
	
	/**
	 * Get assertionId from an Artifacte.
	 *
	 * @param request Artifact
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @throws EhrException an error occurs.
	 */
	public ArtifacteIdExtractionResponse artifacteIdExtraction(
			ArtifacteIdExtractionRequest request,
			EhrBasePluginConnectionContext connectionContext,
			STLSoap stl) throws EhrException;	
	
	/**
	 * Request assertion.
	 *
	 * @param request The request data
	 * @param connectionContext The connection context
	 * @param stl STLlog for log messages to client
	 * @return The assertion.
	 * @throws EhrException an error occurs.
	 */	
	public AssertionResponse requestAssertion(AssertionRequest request,
			EhrBasePluginConnectionContext connectionContext, STLSoap stl) throws EhrException;

    /**
     * Request JWT-assertion.
     *
     * @param request The request data
     * @param connectionContext The connection context
     * @param stl STLlog for log messages to client
     * @return The JWT-assertion.
     * @throws EhrException an error occurs.
     */
    public AssertionResponse requestJWTAssertion(JWTAssertionRequest request,
                                              EhrBasePluginConnectionContext connectionContext, STLSoap stl) throws EhrException;	
	
	/**
	 * Log-in an user with an assertion.
	 *
	 * @param request The login request data.
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @return The response data with the generated users for the Ehr-session.
	 * @throws EhrException an error occurs.
	 */
	public SpiritUserResponse loginIdentityAssertion(IdentityAssertionLoginRequest request, 
			EhrBasePluginConnectionContext connectionContext, 
			STLSoap stl) throws EhrException;

	/**
	 * Return the log-in user, no new data in the response is required.
	 *
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @return The response data with the generated users for the Ehr-session.
	 * @throws EhrException an error occurs.
	 */
	public SpiritUserResponse getLoggedInUser(
			EhrBasePluginConnectionContext connectionContext,
			STLSoap stl) throws EhrException;

	/**
	 * Log-out the user.
	 *
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @throws EhrException an error occurs.
	 */
	public void logout(EhrBasePluginConnectionContext connectionContext,
			STLSoap stl) throws EhrException;
  
	/**
	 * Request WSTrust assertion.
	 *
	 * @param request The request data
	 * @param connectionContext The connection context
	 * @param stl STLlog for log messages to client
	 * @return The assertion.
	 * @throws EhrException an error occurs.
	 */
	public WSTrustResponse requestWSTrust(WsTrustRequest request,
			EhrBasePluginConnectionContext connectionContext, STLSoap stl) throws EhrException;
  
	  /*
	   * Login with user and password.
	   * @param request The login request data.
	   * @param connectionContext The connection context.
	   * @param stl STLlog for log messages to client.
	   * @return The response data with the generated users for the Ehr-session.
	   * @throws EhrException an error occurs.
	   */
	public SpiritUserResponse loginWSTrust(SpiritWSTrustLoginRequest request, EhrBasePluginConnectionContext connectionContext, STLSoap stl)
			throws EhrException;

	/**
	 * Wait for a session timeout (user log out).
	 *
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @throws EhrException an error occurs.
	 */
	public WaitForSessionTimeoutResponse waitForSessionTimeout(
			EhrBasePluginConnectionContext connectionContext, 
			STLSoap stl) throws EhrException;
  
	/**
	 * Get a new access token, based on the request.
	 *
	 * @param request access token request
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @throws EhrException an error occurs.
	 */	
	public STSResponse requestSTS(
			STSRequest request,
			EhrBasePluginConnectionContext connectionContext, 
			STLSoap stl) throws EhrException;
	
	/**
	 * Get the configuration of the plugin.
	 *
	 * @return The plugin configuration.
	 * @throws EhrException an error occurs.
	 */
	public SamlAssertionLoginEBPCfg getConfiguration() throws EhrException;	
	
}
