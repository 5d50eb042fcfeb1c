/*
 * Holds one claim as a data-type URI, a name URI and a string value. The constructor rejects null
 * for any of the three, and since there are no setters an instance keeps the values it was built
 * with.
 */
package com.lanbelor.saml.artifact;

import java.net.URI;

public class ClaimTypeContent{

    private URI claimDataType;
    private URI claimName;
    private String value;

    public ClaimTypeContent(URI claimDataType, URI claimName, String value) {
        if(claimDataType == null) {throw new IllegalArgumentException("claimDataType can not be null!");}
        if(claimName == null) {throw new IllegalArgumentException("claimName can not be null!");}
        if(value == null) {throw new IllegalArgumentException("value can not be null!");}
        this.claimDataType = claimDataType;
        this.claimName = claimName;
        this.value = value;
    }

    public URI getClaimDataType() {
        return claimDataType;
    }

    public URI getClaimName() {
        return claimName;
    }

    public String getValue() {
        return value;
    }
}
