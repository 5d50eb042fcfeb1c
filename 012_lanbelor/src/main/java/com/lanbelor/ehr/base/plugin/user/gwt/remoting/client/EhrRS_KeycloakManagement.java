/*
 * Declares the synchronous GWT RPC contract for reading the logged-in Keycloak user and changing
 * its password, served under the relative path EhrRS_KeycloakManagement. GWT.create builds the
 * client proxy from this interface together with EhrRS_KeycloakManagementAsync, whose methods must
 * mirror these in name and parameters.
 */
package com.lanbelor.ehr.base.plugin.user.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserRequest;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserResponse;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The service for the Ehr GUI application to read and change the logged-in Keycloak user.
 */
@RemoteServiceRelativePath("EhrRS_KeycloakManagement")
public interface EhrRS_KeycloakManagement extends RemoteService {

    public KeycloakUserResponse getLoggedInUser() throws EhrException;

    public KeycloakUserResponse updatePasswordOfLoggedInUser(KeycloakUserRequest rq) throws EhrException;

    /**
     * Creates the GWT RPC proxy on first use and returns that cached proxy on every later call.
     */
    public static class Util {
        private static EhrRS_KeycloakManagementAsync instance;

        public static EhrRS_KeycloakManagementAsync getInstance() {
            if (instance == null) {
                // The cast relies on GWT generating the async proxy for this interface; the proxy
                // is kept in a static field for the rest of the client's life.
                instance = (EhrRS_KeycloakManagementAsync) GWT.create(EhrRS_KeycloakManagement.class);
            }
            return instance;
        }
    }
}
