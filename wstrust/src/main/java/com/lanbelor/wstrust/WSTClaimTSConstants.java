/*
 * Namespace, prefix and data-type URIs shared by the ts claim objects and by ElgaClaims when it
 * builds a wst:Claims element.
 */
package com.lanbelor.wstrust;

import java.net.URI;

/**
 * Names and data types of the "ts" claims carried in WS-Trust wst:Claims elements.
 */
public final class WSTClaimTSConstants {

    /** namespace of ts:ClaimType / ts:ClaimValue */
    public static final String TS_NS = "urn:tiani-spirit:ts";

    /** prefix of the ts namespace */
    public static final String TS_PREFIX = "ts";

    /** WS-Trust 1.3 namespace */
    public static final String WST_NS = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";

    /** data type of a claim whose value is a URI */
    public static final URI URI_DT_AnyURI = URI.create("http://www.w3.org/2001/XMLSchema#anyURI");

    /** data type of a claim whose value is a string */
    public static final URI URI_DT_String = URI.create("http://www.w3.org/2001/XMLSchema#string");

    /**
     * Private so the holder is never instantiated; the constants are its only use.
     */
    private WSTClaimTSConstants() {
    }
}
