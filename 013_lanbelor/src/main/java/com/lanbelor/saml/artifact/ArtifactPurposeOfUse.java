/*
 * Lists six purpose-of-use constants that carry no fields or methods.
 */
package com.lanbelor.saml.artifact;

public enum ArtifactPurposeOfUse {
    NOTIFYDOCUMENT, REGISTRATION, CONSENTREQUEST, CONSENTCONFIRMATION, EMAILCHANGE, PHONECHANGE;
}
