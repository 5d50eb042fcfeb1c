package com.lanbelor.ehr.base.plugin.login;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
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
import com.lanbelor.ehr.base.plugin.login.handler.SamlAssertionLoginHandler;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

/**
 * This is the EhrBasePlugin for the login of a user.
 *
 *
 */
final class SamlAssertionLoginEBP extends EhrBasePlugin<SamlAssertionLoginEBPCfg> implements SamlAssertionLoginEBPAccess{

	
	/**
	 * One config descriptor shared by every plugin instance. It reads SamlAssertionLoginEBPCfg
	 * entries from the COB only (COB_ONLY), with no fallback to parent entries, under the label
	 * SamlAssertionLoginPluginCfg.
	 */
	private static final COBCfg<SamlAssertionLoginEBPCfg> ebpCobCfg = new COBCfg<SamlAssertionLoginEBPCfg>(
			new COBIteratorFilterClass(SamlAssertionLoginEBPCfg.class),
			EhrBaseService.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			SamlAssertionLoginEBPCfg.class, null,
			false,
			"SamlAssertionLoginPluginCfg");
	
	//Constructor SamlAssertionLoginEBP
	SamlAssertionLoginEBP(EhrSessionBase session) throws Exception {
		// The base class gets this descriptor, so each session's plugin resolves its settings from
		// the same COB entries.
		super(session, ebpCobCfg);
	}

	/**
	 * Get the unique name of this ebp.
	 *
	 * @return The plugin name.
	 */
	public String getPluginName() {		
		// This is the simple class name of this class. SamlAssertionLoginEBPCfg also registers its
		// COB class definition under this name, so renaming the class changes both the plugin name
		// and that registration key.
		return SamlAssertionLoginEBPCreator.PLUGIN_NAME;		
	}
	
	/**
	 * Get the vendor of this ebp.
	 *
	 * @return The plugin vendor.
	 */
	public String getPluginVendor() {		
		return "Tiani-Spirit";		
	}
	
	/**
	 * Get the version of this ebp.
	 *
	 * @return The plugin version.
	 */
	public String getPluginVersion() {
		return "1.0";
	}
	
	/**
	 * Get the handler for login actions.
	 *
	 * @return the handler.
	 * @throws EhrException an error occurs.
	 */
	private SamlAssertionLoginHandler getPluginHandler() throws EhrException{
		// The handler is looked up by name on every call, not cached. If the handler registered
		// under this name is of another type, the cast throws ClassCastException rather than
		// EhrException.
		return (SamlAssertionLoginHandler) getHandler(SamlAssertionLoginHandler.HANDLER_NAME);
	}
	
	/**
	 * Create an authentication request.
	 *
	 * @param request The request data.
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @return The generated authentication request.
	 * @throws EhrException an error occurs.
	 */
	@Override
	public AuthenticationRequestCreationResponse createAuthenticationRequest(
			AuthenticationRequestCreationRequest request,
			EhrBasePluginConnectionContext connectionContext, 
			STLSoap stl) throws EhrException {		
		// execBase returns an untyped result, so the cast here is checked only at runtime. The
		// handler's executor must produce exactly this response type, or callers get
		// ClassCastException. The other execBase-based methods below follow the same rule.
		return (AuthenticationRequestCreationResponse) getPluginHandler()
				.createAuthenticationRequest().execBase(request, connectionContext, stl);		
	}
	
	/**
	 * Create an authentication response, based on an authentication request.
	 *
	 * @param request The request data.
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @return The generated authentication response.
	 * @throws EhrException an error occurs.
	 */
	@Override
	public AuthenticationResponseCreationResponse createAuthenticationResponse(
			AuthenticationResponseCreationRequest request,
			EhrBasePluginConnectionContext connectionContext, 
			STLSoap stl) throws EhrException {		
		return (AuthenticationResponseCreationResponse) getPluginHandler()
				.createAuthenticationResponse().execBase(request, connectionContext, stl);		
	}
	
	/**
	 * Request assertion.
	 *
	 * @param request The request data
	 * @param connectionContext The connection context
	 * @param stl STLlog for log messages to client
	 * @return The assertion.
	 * @throws EhrException an error occurs.
	 */	
	@Override
	public AssertionResponse requestAssertion(AssertionRequest request,
			EhrBasePluginConnectionContext connectionContext, STLSoap stl) throws EhrException {		
		return (AssertionResponse) getPluginHandler()
				.requestAssertion().execBase(request, connectionContext, stl);		
	}

    /**
     * Request JWT-assertion.
     *
     * @param request           The request data
     * @param connectionContext The connection context
     * @param stl               STLlog for log messages to client
     * @return The assertion.
     * @throws EhrException an error occurs.
     */
    @Override
    public AssertionResponse requestJWTAssertion(JWTAssertionRequest request,
                                              EhrBasePluginConnectionContext connectionContext, STLSoap stl) throws EhrException {
        return (AssertionResponse) getPluginHandler()
                .requestJWTAssertion().execBase(request, connectionContext, stl);
    }	
	
	/**
	 * Log-in an user.
	 *
	 * @param request The login request data.
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @return The response data with the generated users for the Ehr-session.
	 * @throws EhrException an error occurs.
	 */
	@Override
	public SpiritUserResponse loginIdentityAssertion(IdentityAssertionLoginRequest request, 
			EhrBasePluginConnectionContext connectionContext, 
			STLSoap stl) throws EhrException {	
		return (SpiritUserResponse) getPluginHandler()
				.loginIdentityAssertion().execBase(request, connectionContext, stl);		
	}

	/**
	 * Log-in an user 
	 *
	 * @param request The login request data.
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @return The response data with the generated users for the Ehr-session.
	 * @throws EhrException an error occurs.
	 */
	@Override
	public SpiritUserResponse loginWSTrust(SpiritWSTrustLoginRequest request, 
			EhrBasePluginConnectionContext connectionContext, 
			STLSoap stl) throws EhrException {	
		// Unlike the execBase-based methods, this one and requestWSTrust, getLoggedInUser, logout
		// and waitForSessionTimeout call typed handler methods directly, so no cast is involved.
		return getPluginHandler()
				.loginWSTrust(request, connectionContext, stl);		
	}

	/**
	 * Request WSTrust assertion.
	 *
	 * @param request The request data
	 * @param connectionContext The connection context
	 * @param stl STLlog for log messages to client
	 * @return The assertion.
	 * @throws EhrException an error occurs.
	 */	
	@Override
	public WSTrustResponse requestWSTrust(WsTrustRequest request,
			EhrBasePluginConnectionContext connectionContext, STLSoap stl) throws EhrException {		
		return getPluginHandler().requestWSTrust(request, connectionContext, stl);			
	}	
	
	/**
	 * Return the log-in user, no new data in the response is required.
	 *
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @return The response data with the generated users for the Ehr-session.
	 * @throws EhrException an error occurs.
	 */
	@Override
	public SpiritUserResponse getLoggedInUser(
			EhrBasePluginConnectionContext connectionContext,
			STLSoap stl) throws EhrException {
		return getPluginHandler().getLoggedInUser(connectionContext, stl);
	}
	
	/**
	 * Log-out the user.
	 *
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @throws EhrException an error occurs.
	 */
	@Override
	public void logout(EhrBasePluginConnectionContext connectionContext,
			STLSoap stl) throws EhrException {
		getPluginHandler().logout(connectionContext, stl);		
	}

	/**
	 * Get assertionId from an Artifacte.
	 *
	 * @param request Artifact
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @throws EhrException an error occurs.
	 */
	@Override
	public ArtifacteIdExtractionResponse artifacteIdExtraction(
			ArtifacteIdExtractionRequest request,
			EhrBasePluginConnectionContext connectionContext,
			STLSoap stl) throws EhrException {
		return (ArtifacteIdExtractionResponse) getPluginHandler()
				.getArtifacteIdExtractionExec().execBase(request,
						connectionContext, stl);	
	}

	/**
	 * Wait for a session timeout (user log out).
	 *
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @throws EhrException an error occurs.
	 */
	@Override
	public WaitForSessionTimeoutResponse waitForSessionTimeout(
			EhrBasePluginConnectionContext connectionContext, STLSoap stl)
					throws EhrException {
		return getPluginHandler().waitForSessionTimeout(connectionContext, stl);	
	}

	/**
	 * Get a new access token for a given grant.
	 *
	 * @param request grant.
	 * @param connectionContext The connection context.
	 * @param stl STLlog for log messages to client.
	 * @throws EhrException an error occurs.
	 */	
	@Override
	public STSResponse requestSTS(
			STSRequest request,
			EhrBasePluginConnectionContext connectionContext, STLSoap stl)
					throws EhrException {
		return (STSResponse) getPluginHandler().requestSTS()
				.execBase(request, connectionContext, stl);
	}
	
	/**
	 * Get the configuration of the plugin.
	 *
	 * @return The plugin configuration.
	 * @throws EhrException an error occurs.
	 */
	@Override
	public SamlAssertionLoginEBPCfg getConfiguration() throws EhrException {
		// The configuration comes from the handler. Callers receive the handler's instance, not a
		// copy resolved here.
		return getPluginHandler().getConfiguration();
	}		
	
}
