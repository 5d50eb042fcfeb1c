package com.lanbelor.security.soap.wsse11.saml.processor.validation;

import com.lanbelor.exception.SException;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

/**
 * Validates a SAML token against trusted certificates.
 */
public interface SAMLValidator {

    /**
     * Validates the token.
     *
     * @param trustedCertificates the certificates trusted to sign (directly or as issuer of the signer)
     * @param clockSkewSeconds the tolerated clock skew for the validity window
     * @param signerChain receives the signing certificate when valid
     * @throws SException when the token is not valid
     */
    void validate(Collection<X509Certificate> trustedCertificates, int clockSkewSeconds, List<X509Certificate> signerChain) throws SException;
}
