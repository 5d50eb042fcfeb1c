/*
 * Serves the client's logged-in-user remoting interface from a servlet without any backend call.
 * The logged-in user is always the same fixed record built fresh on each call.
 */
package com.lanbelor.ehr.base.plugin.user.gwt.remoting.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserRequest;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserResponse;
import com.lanbelor.ehr.base.plugin.user.gwt.remoting.client.EhrRS_KeycloakManagement;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 *
 * EHRServer side of RemoteServiceServlet
 *
 */
public class EhrRS_KeycloakManagementMockImpl
        extends RemoteServiceServlet
        implements EhrRS_KeycloakManagement {

    /**
     * serialVersionUID Definition
     */
    private static final long serialVersionUID = -5674858760975187577L;

    /**
     * Every field is set from a literal, so each caller sees identical data whatever the session
     * or request.
     */
    @Override
    public KeycloakUserResponse getLoggedInUser() throws EhrException {
        KeycloakUserResponse rsp = new KeycloakUserResponse();
        rsp.setName("Anna");
        rsp.setSurname("Muster");
        rsp.setBirthdate("19880325");
        rsp.setKvnr("A123456789");
        rsp.setMail("anna.muster@mail.example");
        rsp.setPassword("password123");
        rsp.setPhone("+43000000000");
        rsp.setUid("anna");
        rsp.setUniqueIdentifier("094730");

        return rsp;
    }
    
    @Override
    public KeycloakUserResponse updatePasswordOfLoggedInUser(KeycloakUserRequest rq) throws EhrException {
        return null;
    }
}
