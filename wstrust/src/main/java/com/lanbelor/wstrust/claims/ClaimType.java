/*
 * Model of one ts:ClaimType element: ElgaClaims fills it, and ClaimsObjectProviders writes and
 * reads its attributes and child.
 */
package com.lanbelor.wstrust.claims;

import com.lanbelor.wstrust.WSTClaimTSConstants;

import java.net.URI;

import javax.xml.namespace.QName;

import org.opensaml.core.xml.XMLObject;

/**
 * OpenSAML object of a ts:ClaimType (attributes Name and DataType, one ts:ClaimValue child), a
 * child of wst:Claims.
 */
public interface ClaimType extends XMLObject {

    /** element name */
    QName ELEMENT_NAME = new QName(WSTClaimTSConstants.TS_NS, "ClaimType", WSTClaimTSConstants.TS_PREFIX);

    /**
     * A null name means the Name attribute is left out when marshalled.
     */
    URI getName();

    void setName(URI name);

    URI getDataType();

    void setDataType(URI dataType);

    /**
     * The single ts:ClaimValue child; setting another replaces it.
     */
    ClaimValue getValue();

    void setValue(ClaimValue value);
}
