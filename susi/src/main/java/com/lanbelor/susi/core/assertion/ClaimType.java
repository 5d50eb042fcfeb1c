/*
 * A claim entry below a handler, read through the inherited attribute access; the shared class
 * filter picks these entries out of a node's children by their class.
 */
package com.lanbelor.susi.core.assertion;

import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.susi.core.SusiCI;

/**
 * An additional WS-Trust claim configured below a handler: attributes "name" (claim URI) and
 * "value".
 */
public class ClaimType extends SusiCI {

    private static final long serialVersionUID = 1L;

    /** selects the ClaimType children of a node */
    public static final COBIteratorFilter<ClaimType> COB_FILTER_CLAIMTYPE = new COBIteratorFilterClass<ClaimType>(ClaimType.class);

    public String getName() {
        return getAttrVal("name");
    }
}
