/*
 * Mutable holder of per-request settings that AuthnRequestBuilder reads once, when it first builds
 * its request; none of the setters checks its input.
 */
package com.lanbelor.saml.assertion.builders;

import java.net.URI;

import org.opensaml.core.xml.XMLObject;

/**
 * The protocol settings of one SAML request (binding, issuer, consumer service, destination and an
 * optional extension), read by {@link AuthnRequestBuilder}.
 */
public class ProtocolSessionContext {

    /**
     * Written unchanged to the request's ProtocolBinding attribute.
     */
    private String protocolBinding;
    /**
     * Used only when issuerValue is non-null.
     */
    private String issuerFormat;
    /**
     * Converted with toString into AssertionConsumerServiceURL; when null, that attribute is left
     * out.
     */
    private URI assertionConsumerServiceUrl;
    /**
     * When null, the request gets no Issuer.
     */
    private String issuerValue;
    private String destination;
    /**
     * Wrapped in samlp:Extensions when non-null.
     */
    private XMLObject extension;

    public String getProtocolBinding() {
        return protocolBinding;
    }

    public void setProtocolBinding(String protocolBinding) {
        this.protocolBinding = protocolBinding;
    }

    public String getIssuerFormat() {
        return issuerFormat;
    }

    public void setIssuerFormat(String issuerFormat) {
        this.issuerFormat = issuerFormat;
    }

    public URI getAssertionConsumerServiceUrl() {
        return assertionConsumerServiceUrl;
    }

    public void setAssertionConsumerServiceUrl(URI assertionConsumerServiceUrl) {
        this.assertionConsumerServiceUrl = assertionConsumerServiceUrl;
    }

    public String getIssuerValue() {
        return issuerValue;
    }

    public void setIssuerValue(String issuerValue) {
        this.issuerValue = issuerValue;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public XMLObject getExtension() {
        return extension;
    }

    public void setExtension(XMLObject extension) {
        this.extension = extension;
    }
}
