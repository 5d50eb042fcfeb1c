/*
 * Bundles the client settings into one mutable holder: a WSE endpoint, an assertion consumer
 * service URL, an issuer, a destination, and a private key with its X.509 certificate for signing.
 * The constructor takes all six values and every field also has a setter. Nothing is validated, so
 * any field may hold null.
 */
package com.lanbelor.saml.artifact;

import com.lanbelor.config.interfaces.WSE;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class SamlArtifactClientConfiguration {

    private WSE endpoint;
    private String assertionConsumerServiceUrl;
    private String issuer;
    private String destination;
    private PrivateKey signingKey;
    private X509Certificate signingCertificate;

    /**
     * Runs no checks, so null or empty values pass straight through and surface only where another
     * class reads them.
     */
    public SamlArtifactClientConfiguration(WSE endpoint, String assertionConsumerServiceUrl, String issuer, String destination, PrivateKey signingKey, X509Certificate signingCertificate) {
        this.endpoint = endpoint;
        this.assertionConsumerServiceUrl = assertionConsumerServiceUrl;
        this.issuer = issuer;
        this.destination = destination;
        // Stores references to the caller's key and certificate objects rather than copies of
        // them.
        this.signingKey = signingKey;
        this.signingCertificate = signingCertificate;
    }

    public WSE getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(WSE endpoint) {
        this.endpoint = endpoint;
    }

    public String getAssertionConsumerServiceUrl() {
        return assertionConsumerServiceUrl;
    }

    public void setAssertionConsumerServiceUrl(String assertionConsumerServiceUrl) {
        this.assertionConsumerServiceUrl = assertionConsumerServiceUrl;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public PrivateKey getSigningKey() {
        return signingKey;
    }

    public void setSigningKey(PrivateKey signingKey) {
        this.signingKey = signingKey;
    }

    public X509Certificate getSigningCertificate() {
        return signingCertificate;
    }

    /**
     * The key and the certificate are set independently. A caller who replaces one must also
     * replace the other so the pair still matches.
     */
    public void setSigningCertificate(X509Certificate signingCertificate) {
        this.signingCertificate = signingCertificate;
    }
}
