/*
 * Holds the text of a ts:ClaimValue; the element has no attributes or child elements.
 */
package com.lanbelor.wstrust.claims;

import java.util.List;

import org.opensaml.core.xml.AbstractXMLObject;
import org.opensaml.core.xml.XMLObject;

/**
 * Implementation of {@link ClaimValue}.
 */
public class ClaimValueImpl extends AbstractXMLObject implements ClaimValue {

    private String value;

    protected ClaimValueImpl(String namespaceURI, String elementLocalName, String namespacePrefix) {
        super(namespaceURI, elementLocalName, namespacePrefix);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        // Drops any cached DOM when the text changes, so the next marshalling writes the new text.
        this.value = prepareForAssignment(this.value, value);
    }

    @Override
    public List<XMLObject> getOrderedChildren() {
        // Null tells OpenSAML there are no child elements; the text is the whole content.
        return null;
    }
}
