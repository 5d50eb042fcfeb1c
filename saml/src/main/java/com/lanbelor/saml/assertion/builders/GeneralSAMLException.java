/*
 * Checked exception shared by the SAML builders; SAMLSigner wraps lower-level errors in it and
 * keeps the cause.
 */
package com.lanbelor.saml.assertion.builders;

/**
 * Checked error raised while building, reading or writing SAML objects.
 */
public class GeneralSAMLException extends Exception {

    private static final long serialVersionUID = 1L;

    public GeneralSAMLException(String message) {
        super(message);
    }

    public GeneralSAMLException(String message, Throwable cause) {
        super(message, cause);
    }
}
