/*
 * Collects the claims of one WS-Trust request as (name, data type, value) entries in the order
 * they were added, then turns them into a wst:Claims element. toClaims builds one ts:ClaimType
 * with one ts:ClaimValue per entry and adds them as unknown children of wst:Claims, which is where
 * OpenSAML keeps elements it has no fixed field for. Building the ts builders also registers the
 * ts objects with OpenSAML, so toClaims can be called without any prior setup.
 */
package com.lanbelor.wstrust.claims;

import com.lanbelor.wstrust.WSTClaimTSConstants;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.opensaml.soap.wstrust.Claims;
import org.opensaml.soap.wstrust.impl.ClaimsBuilder;

/**
 * The claims of one WS-Trust request: ordered (name, data type, value) entries turned into a
 * wst:Claims element of ts:ClaimType children.
 */
public class ElgaClaims {

    /**
     * Each entry is {claim type URI, data type URI, value}; duplicates are kept and each gives its
     * own element.
     */
    private final List<Object[]> entries = new ArrayList<Object[]>();

    /**
     * Adds a claim; the value is written with its toString().
     */
    public void add(URI claimType, URI dataType, Object value) {
        // Null arguments are stored as given; null URIs leave out the matching attribute, and a
        // null value gives an empty ClaimValue.
        entries.add(new Object[] { claimType, dataType, value });
    }

    public boolean isEmpty() {
        // Lets a caller skip adding an empty wst:Claims to a request.
        return entries.isEmpty();
    }

    /**
     * The wst:Claims object with the given dialect holding one ts:ClaimType per entry.
     */
    public Claims toClaims(String dialect) {
        // Creating the builders runs registration with OpenSAML if it has not happened yet.
        ClaimTypeBuilder typeBuilder = new ClaimTypeBuilder();
        ClaimValueBuilder valueBuilder = new ClaimValueBuilder();
        // The element is bound to the WS-Trust 1.3 namespace with prefix "wst".
        Claims claims = new ClaimsBuilder().buildObject(WSTClaimTSConstants.WST_NS, Claims.ELEMENT_LOCAL_NAME, "wst");
        claims.setDialect(dialect);
        for (Object[] e : entries) {
            ClaimType ct = typeBuilder.buildObject(WSTClaimTSConstants.TS_NS, "ClaimType", WSTClaimTSConstants.TS_PREFIX);
            ct.setName((URI) e[0]);
            ct.setDataType((URI) e[1]);
            ClaimValue cv = valueBuilder.buildObject(WSTClaimTSConstants.TS_NS, "ClaimValue", WSTClaimTSConstants.TS_PREFIX);
            // A value of 42 is written as "42".
            cv.setValue(e[2] == null ? null : e[2].toString());
            ct.setValue(cv);
            // Added in entry order, so the claims appear in the order they were added.
            claims.getUnknownXMLObjects().add(ct);
        }
        return claims;
    }
}
