/*
 * Serves the remote cockpit token and logout calls on the server by handing each request unchanged
 * to the login plugin bound to the caller's session and returning its response. The servlet keeps
 * no state of its own; the plugin is looked up again on every call, so each request acts on
 * whatever session it arrives with.
 */
package com.lanbelor.ehr.base.plugin.login.gwt.remoting.server;

import com.lanbelor.ehr.base.plugin.login.WayfHpdAssertionEBPAccess;
import com.lanbelor.ehr.base.plugin.login.WayfHpdAssertionEBPCreator;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitLogoutResponse;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenResponse;
import com.lanbelor.ehr.base.plugin.login.gwt.remoting.client.EhrRS_ApplicationCockpitToken;
import com.lanbelor.ehr.gwt.remoting.server.SpiritRemoteServiceServlet;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * RemoteService ApplicationCockpitToken Impl class
 * 
 * @see EhrRS_ApplicationCockpitToken
 */
public class EhrRS_ApplicationCockpitTokenImpl extends SpiritRemoteServiceServlet implements EhrRS_ApplicationCockpitToken {

    /** Serial Version UID */
    private static final long serialVersionUID = 8263539681615419711L;

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationCockpitTokenResponse postToken(ApplicationCockpitTokenRequest request) throws Exception {
        // Any exception from the session lookup or from the plugin goes back to the remote caller
        // unchanged.
        return this.getWayfHpdPlugin().postToken(request);
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationCockpitLogoutResponse logout(ApplicationCockpitLogoutRequest request) throws Exception {
        return this.getWayfHpdPlugin().logout(request);
    }

    /**
     * Returns the {@link WayfHpdAssertionEBPAccess}
     */
    private WayfHpdAssertionEBPAccess getWayfHpdPlugin() throws EhrException {
        // The plugin is fetched by its registered name and cast, so the cast assumes that name is
        // bound to an object of this access type.
        return (WayfHpdAssertionEBPAccess) this.getEhrSession().getPluginAccess(WayfHpdAssertionEBPCreator.PLUGIN_NAME);
    }

}
