/*
 * Stores the Name and DataType URIs and the one ClaimValue child of a ts:ClaimType. The setters go
 * through OpenSAML's change tracking, and getOrderedChildren is how the marshaller finds the
 * ClaimValue to write below this element.
 */
package com.lanbelor.wstrust.claims;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.opensaml.core.xml.AbstractXMLObject;
import org.opensaml.core.xml.XMLObject;

/**
 * Implementation of {@link ClaimType}.
 */
public class ClaimTypeImpl extends AbstractXMLObject implements ClaimType {

    private URI name;
    private URI dataType;
    private ClaimValue value;

    protected ClaimTypeImpl(String namespaceURI, String elementLocalName, String namespacePrefix) {
        super(namespaceURI, elementLocalName, namespacePrefix);
    }

    @Override
    public URI getName() {
        return name;
    }

    @Override
    public void setName(URI name) {
        // prepareForAssignment returns the new value and drops any cached DOM when the value
        // differs, so the element is marshalled again with the change.
        this.name = prepareForAssignment(this.name, name);
    }

    @Override
    public URI getDataType() {
        return dataType;
    }

    @Override
    public void setDataType(URI dataType) {
        this.dataType = prepareForAssignment(this.dataType, dataType);
    }

    @Override
    public ClaimValue getValue() {
        return value;
    }

    @Override
    public void setValue(ClaimValue value) {
        // For a child object, prepareForAssignment also makes this object the new child's parent.
        this.value = prepareForAssignment(this.value, value);
    }

    @Override
    public List<XMLObject> getOrderedChildren() {
        List<XMLObject> children = new ArrayList<XMLObject>();
        if (value != null) {
            children.add(value);
        }
        return children;
    }
}
