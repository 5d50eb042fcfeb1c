/*
 * Holds the two values of one outgoing SOAP call: the security endpoint and the action string,
 * both fixed at construction and read back through getters.
 */
package com.lanbelor.soap.parameter;

import com.lanbelor.soap.io.SoapSecurityEndpoint;

/**
 * Parameters of one outgoing SOAP call: the endpoint and the SOAP action.
 */
public class SoapParameter {

    private final SoapSecurityEndpoint endpoint;
    private final String action;

    /**
     * Neither argument is checked, so a null endpoint or action is stored and returned as given.
     */
    public SoapParameter(SoapSecurityEndpoint endpoint, String action) {
        this.endpoint = endpoint;
        this.action = action;
    }

    public SoapSecurityEndpoint getEndpoint() {
        return endpoint;
    }

    public String getAction() {
        return action;
    }
}
