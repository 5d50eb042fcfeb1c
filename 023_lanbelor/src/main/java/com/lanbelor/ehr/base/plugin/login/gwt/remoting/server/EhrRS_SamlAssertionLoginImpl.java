/*
 * Exposes the SAML assertion login flow to the remote client: building authentication requests and
 * responses, logging in from an identity assertion, reading the current user, logging out,
 * extracting an artifact ID and waiting for session timeout. Every call except the expiry check
 * fetches the login plugin from the session and passes it a newly built connection context plus
 * null, returning the plugin's result as is. The expiry check reads the session directly and never
 * throws, reporting any lookup failure as expired.
 */
package com.lanbelor.ehr.base.plugin.login.gwt.remoting.server;

import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPAccess;
import com.lanbelor.ehr.base.plugin.login.SamlAssertionLoginEBPCreator;
import com.lanbelor.ehr.base.plugin.login.data.ArtifacteIdExtractionRequest;
import com.lanbelor.ehr.base.plugin.login.data.ArtifacteIdExtractionResponse;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationRequestCreationRequest;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationRequestCreationResponse;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationRequest;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationResponse;
import com.lanbelor.ehr.base.plugin.login.data.IdentityAssertionLoginRequest;
import com.lanbelor.ehr.base.plugin.login.data.WaitForSessionTimeoutResponse;
import com.lanbelor.ehr.base.plugin.login.gwt.remoting.client.EhrRS_SamlAssertionLogin;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.gwt.remoting.server.SpiritRemoteServiceServlet;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.log.msg.STLSysOut;

/**
 * RemoteService SamlAssertionLogin Impl class
 * 
 * @see EhrRS_SamlAssertionLogin
 */
public class EhrRS_SamlAssertionLoginImpl extends SpiritRemoteServiceServlet implements EhrRS_SamlAssertionLogin {

    /** Serial Version UID */
    private static final long serialVersionUID = 8263539681615419711L;

    /**
     * Returns the {@link SamlAssertionLoginEBPAccess}
     */
    private SamlAssertionLoginEBPAccess getSALPlugin() throws EhrException {
        // Resolved per call rather than cached, so the plugin always comes from the session of the
        // current request; an EhrException here reaches the caller of every delegating method
        // below.
        return (SamlAssertionLoginEBPAccess) this.getEhrSession().getPluginAccess(SamlAssertionLoginEBPCreator.PLUGIN_NAME);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AuthenticationRequestCreationResponse createAuthenticationRequest(AuthenticationRequestCreationRequest request)
            throws Exception {
        // A fresh connection context is built for each call and is not reused between calls.
        return this.getSALPlugin().createAuthenticationRequest(request, this.createEhrBasePluginConnectionContext(), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AuthenticationResponseCreationResponse createAuthenticationResponse(AuthenticationResponseCreationRequest request)
            throws Exception {
        return this.getSALPlugin().createAuthenticationResponse(request, this.createEhrBasePluginConnectionContext(), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SpiritUserResponse login(IdentityAssertionLoginRequest loginRequest) throws Exception {
        return this.getSALPlugin().loginIdentityAssertion(loginRequest, this.createEhrBasePluginConnectionContext(), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SpiritUserResponse getLoggedInUser() throws Exception {
        return this.getSALPlugin().getLoggedInUser(this.createEhrBasePluginConnectionContext(), null);
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public void logout() throws Exception {
        this.getSALPlugin().logout(this.createEhrBasePluginConnectionContext(), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArtifacteIdExtractionResponse extractArtifactId(ArtifacteIdExtractionRequest request) throws Exception {
        return this.getSALPlugin().artifacteIdExtraction(request, this.createEhrBasePluginConnectionContext(), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WaitForSessionTimeoutResponse waitForSessionTimeout() throws Exception {
        return this.getSALPlugin().waitForSessionTimeout(this.createEhrBasePluginConnectionContext(), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean isSessionExpired() {
        // The checks run in order and the first failing one returns true; false comes only when
        // the session is live, has a user, and that user is valid.
        try {
            if (this.getEhrSession().isExpired()) {
                return true;
            }

            // This check has to come before the validity check below, which calls a method on the
            // user.
            if (this.getEhrSession().getUsr() == null) {
                return true;
            }

            // Validity is judged with a new STLSysOut logger created for each call.
            if (!this.getEhrSession().getUsr().isUserValid(new STLSysOut())) {
                return true;
            }
        } catch (EhrException e) {
            // An EhrException from the session is printed and treated as expired, so the client
            // never receives an exception from this method.
            e.printStackTrace();
            return true;
        }

        return false;
    }

}
