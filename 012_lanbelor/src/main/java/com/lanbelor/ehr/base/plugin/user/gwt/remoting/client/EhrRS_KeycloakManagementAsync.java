/*
 * Lets the GWT client call the Keycloak service without blocking. Each call returns at once, and
 * the KeycloakUserResponse or the failure arrives later in the given AsyncCallback.
 */
package com.lanbelor.ehr.base.plugin.user.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserRequest;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserResponse;

/**
 * Async counterpart of {@link EhrRS_KeycloakManagement}.
 */
public interface EhrRS_KeycloakManagementAsync {

    public void getLoggedInUser(AsyncCallback<KeycloakUserResponse> aCb);

    public void updatePasswordOfLoggedInUser(KeycloakUserRequest rq, AsyncCallback<KeycloakUserResponse> aCb);
}
