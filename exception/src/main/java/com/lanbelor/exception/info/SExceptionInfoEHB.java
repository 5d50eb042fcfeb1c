/*
 * Holds the constant infos of the EHR base area, all logged at ERROR with codes in the 2000xx
 * series.
 */
package com.lanbelor.exception.info;

import com.lanbelor.translog.log.obj.STLLevel;

/**
 * Error infos of the EHR base (login, session) area.
 */
public final class SExceptionInfoEHB {

    /**
     * Its code, 200001, differs from SExceptionInfo.UnexpectedError's 100001, so a handler set up
     * for one does not match the other.
     */
    public static final SExceptionInfo UnexpectedError =
            new SExceptionInfo(STLLevel.ERROR, "Unexpected error in EHR base", "200001");
    public static final SExceptionInfo GenericProcessingException =
            new SExceptionInfo(STLLevel.ERROR, "Generic processing exception", "200002");
    public static final SExceptionInfo EhrBaseLoginWithSAMLAssertionFailed =
            new SExceptionInfo(STLLevel.ERROR, "EHR base login with SAML assertion failed", "200003");
    public static final SExceptionInfo UnableToCreateEhrBaseSession =
            new SExceptionInfo(STLLevel.ERROR, "Unable to create EHR base session", "200004");
    public static final SExceptionInfo UnableToRequestWsTrustAssertion =
            new SExceptionInfo(STLLevel.ERROR, "Unable to request WS-Trust assertion", "200005");

    /**
     * Private, so the class only groups constants and is never instantiated.
     */
    private SExceptionInfoEHB() {
    }
}
