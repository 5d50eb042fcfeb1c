/*
 * Holds, in final fields, a SOAP endpoint, the SAAJ protocol name to speak to it, and the
 * assertion elements that SoapMessageCreator puts into the WS-Security header.
 */
package com.lanbelor.soap.io;

import org.w3c.dom.Element;

import com.lanbelor.config.interfaces.WSE;

/**
 * A SOAP endpoint together with the SOAP protocol to speak to it and the security tokens (SAML
 * assertions) to send in the WS-Security header.
 */
public class SoapSecurityEndpoint {

    private final WSE wse;
    /**
     * When null, SoapMessageCreator uses SOAP 1.2.
     */
    private final String soapProtocol;
    /**
     * The array is stored and returned as given, so the caller and this object share the same
     * array.
     */
    private final Element[] assertions;

    /**
     * @param wse          the endpoint
     * @param soapProtocol the SAAJ protocol name, e.g. javax.xml.soap.SOAPConstants.SOAP_1_2_PROTOCOL
     * @param assertions   the SAML assertions for the security header, or null
     */
    public SoapSecurityEndpoint(WSE wse, String soapProtocol, Element[] assertions) {
        this.wse = wse;
        this.soapProtocol = soapProtocol;
        this.assertions = assertions;
    }

    public WSE getWse() {
        return wse;
    }

    public String getSoapProtocol() {
        return soapProtocol;
    }

    public Element[] getAssertions() {
        return assertions;
    }
}
