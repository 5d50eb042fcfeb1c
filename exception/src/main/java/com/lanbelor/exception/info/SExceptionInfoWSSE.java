/*
 * Constant infos of the WS-Security and SAML area: numeric codes in the 3000xx series, plus three
 * whose code is a WS-Security fault name string instead of a number.
 */
package com.lanbelor.exception.info;

import com.lanbelor.translog.log.obj.STLLevel;

/**
 * Error infos of the WS-Security / SAML area.
 */
public final class SExceptionInfoWSSE {

    /**
     * Codes 300001 to 300011 run in declaration order. 300001 means no response arrived at all,
     * while 300002 means something arrived but of the wrong type.
     */
    public static final SExceptionInfo NOSAMLResponseGiven =
            new SExceptionInfo(STLLevel.ERROR, "No SAML response given", "300001");
    public static final SExceptionInfo ReceivedSAMLObjectOfWrongType =
            new SExceptionInfo(STLLevel.ERROR, "Received SAML object of wrong type", "300002");
    /**
     * One code for each level that can be null: container, subject, and the subject's NameID.
     */
    public static final SExceptionInfo SAMLAssertionContainerIsNull =
            new SExceptionInfo(STLLevel.ERROR, "SAML assertion container is null", "300003");
    public static final SExceptionInfo SAMLAssertionSubjectIsNull =
            new SExceptionInfo(STLLevel.ERROR, "SAML assertion subject is null", "300004");
    public static final SExceptionInfo SAMLAssertionSubjectNameIDIsNull =
            new SExceptionInfo(STLLevel.ERROR, "SAML assertion subject NameID is null", "300005");
    public static final SExceptionInfo SpecificAssertionNotFound =
            new SExceptionInfo(STLLevel.ERROR, "Specific assertion not found", "300006");
    public static final SExceptionInfo UnableToAccessConfigEntry =
            new SExceptionInfo(STLLevel.ERROR, "Unable to access config entry", "300007");
    /**
     * Each step of reading a SAML response has its own code, so the code shows whether Base64
     * decoding, DOM creation or SAML object creation failed.
     */
    public static final SExceptionInfo UnableToCreateDOMElementFromBase64SAMLResponse =
            new SExceptionInfo(STLLevel.ERROR, "Unable to create DOM element from Base64 SAML response", "300008");
    public static final SExceptionInfo UnableToCreateSAMLObjectFromElement =
            new SExceptionInfo(STLLevel.ERROR, "Unable to create SAML object from element", "300009");
    public static final SExceptionInfo UnableToDecodeBase64SAMLResponseElement =
            new SExceptionInfo(STLLevel.ERROR, "Unable to decode Base64 SAML response element", "300010");
    public static final SExceptionInfo UnableToDecryptAssertion =
            new SExceptionInfo(STLLevel.ERROR, "Unable to decrypt assertion", "300011");
    /** WS-Security fault code wsse:FailedCheck */
    public static final SExceptionInfo WSSE_FailedCheck =
            new SExceptionInfo(STLLevel.ERROR, "The signature or decryption was invalid", "wsse:FailedCheck");
    /** WS-Security fault code wsse:InvalidSecurity */
    public static final SExceptionInfo WSSE_InvalidSecurity =
            new SExceptionInfo(STLLevel.ERROR, "An error was discovered processing the security header", "wsse:InvalidSecurity");
    /** WS-Security fault code wsse:InvalidSecurityToken */
    public static final SExceptionInfo WSSE_InvalidSecurityToken =
            new SExceptionInfo(STLLevel.ERROR, "An invalid security token was provided", "wsse:InvalidSecurityToken");
    /**
     * Numbered 300015, so no constant here uses 300012 to 300014. The three fault infos just above
     * use string codes such as wsse:FailedCheck, so the codes in this area are not all numeric.
     */
    public static final SExceptionInfo X509SubjectContainsNoUID =
            new SExceptionInfo(STLLevel.ERROR, "X509 subject contains no UID", "300015");

    /**
     * Private; the class only groups constants.
     */
    private SExceptionInfoWSSE() {
    }
}
