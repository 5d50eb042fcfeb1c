/*
 * Creates ClaimTypeImpl objects; the public constructor first makes sure the ts objects are
 * registered with OpenSAML.
 */
package com.lanbelor.wstrust.claims;

import org.opensaml.core.xml.AbstractXMLObjectBuilder;

/**
 * Builder of {@link ClaimType}; creating one registers the ts claim objects with OpenSAML.
 */
public class ClaimTypeBuilder extends AbstractXMLObjectBuilder<ClaimType> {

    public ClaimTypeBuilder() {
        this(true);
    }

    /**
     * Used with false by ClaimsObjectProviders.register, because true there would re-enter
     * register before its flag is set and recurse without end.
     */
    ClaimTypeBuilder(boolean register) {
        if (register) {
            ClaimsObjectProviders.register();
        }
    }

    @Override
    public ClaimType buildObject(String namespaceURI, String localName, String namespacePrefix) {
        return new ClaimTypeImpl(namespaceURI, localName, namespacePrefix);
    }
}
