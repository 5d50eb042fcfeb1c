/*
 * Wraps the SOAPMessage returned by SusiSoapClient, which is null when the server sent an empty
 * body.
 */
package com.lanbelor.susi.soap;

import javax.xml.soap.SOAPMessage;

/**
 * The answer of a SOAP call.
 */
public class SoapRsp {

    private final SOAPMessage soap;

    public SoapRsp(SOAPMessage soap) {
        this.soap = soap;
    }

    /**
     * The answer message, null when the server answered without one (e.g. HTTP 202).
     */
    public SOAPMessage soap() {
        return soap;
    }
}
