/*
 * Constant infos of the WS-Trust area, codes 400001 and 400002, both logged at ERROR; the holder
 * class cannot be instantiated.
 */
package com.lanbelor.exception.info;

import com.lanbelor.translog.log.obj.STLLevel;

/**
 * Error infos of the WS-Trust area.
 */
public final class SExceptionInfoWST {

    public static final SExceptionInfo NOValidURIFormat =
            new SExceptionInfo(STLLevel.ERROR, "No valid URI format", "400001");
    public static final SExceptionInfo WrongUriSyntaxForRST =
            new SExceptionInfo(STLLevel.ERROR, "Wrong URI syntax for RST", "400002");

    private SExceptionInfoWST() {
    }
}
