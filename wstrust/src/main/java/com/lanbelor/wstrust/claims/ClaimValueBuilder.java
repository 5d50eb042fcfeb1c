/*
 * Creates ClaimValueImpl objects; the public constructor first makes sure the ts objects are
 * registered with OpenSAML.
 */
package com.lanbelor.wstrust.claims;

import org.opensaml.core.xml.AbstractXMLObjectBuilder;

/**
 * Builder of {@link ClaimValue}; creating one registers the ts claim objects with OpenSAML.
 */
public class ClaimValueBuilder extends AbstractXMLObjectBuilder<ClaimValue> {

    public ClaimValueBuilder() {
        this(true);
    }

    /**
     * Used with false by ClaimsObjectProviders.register, where true would recurse into register
     * before its flag is set.
     */
    ClaimValueBuilder(boolean register) {
        if (register) {
            ClaimsObjectProviders.register();
        }
    }

    @Override
    public ClaimValue buildObject(String namespaceURI, String localName, String namespacePrefix) {
        return new ClaimValueImpl(namespaceURI, localName, namespacePrefix);
    }
}
