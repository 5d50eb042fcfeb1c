/*
 * Model of one ts:ClaimValue element, whose only content is its text.
 */
package com.lanbelor.wstrust.claims;

import com.lanbelor.wstrust.WSTClaimTSConstants;

import javax.xml.namespace.QName;

import org.opensaml.core.xml.XMLObject;

/**
 * OpenSAML object of a ts:ClaimValue (text content).
 */
public interface ClaimValue extends XMLObject {

    /** element name */
    QName ELEMENT_NAME = new QName(WSTClaimTSConstants.TS_NS, "ClaimValue", WSTClaimTSConstants.TS_PREFIX);

    /**
     * A null value means no text is written.
     */
    String getValue();

    void setValue(String value);
}
