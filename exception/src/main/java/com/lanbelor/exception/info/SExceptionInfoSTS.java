/*
 * Holds the single info of the STS client area, with code 500001; the private constructor blocks
 * instantiation.
 */
package com.lanbelor.exception.info;

import com.lanbelor.translog.log.obj.STLLevel;

/**
 * Error infos of the STS client area.
 */
public final class SExceptionInfoSTS {

    public static final SExceptionInfo UnableToProcessIssueGenericRSTViaSOAPClient =
            new SExceptionInfo(STLLevel.ERROR, "Unable to process issue generic RST via SOAP client", "500001");

    private SExceptionInfoSTS() {
    }
}
