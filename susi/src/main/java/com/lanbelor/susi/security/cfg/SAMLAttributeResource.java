/*
 * Names a configured SAML attribute by its "name" attribute, falling back to the element's own key
 * when that attribute is absent.
 */
package com.lanbelor.susi.security.cfg;

import com.lanbelor.susi.core.SusiCI;

/**
 * A configured SAML attribute (attribute "name", optional "value") usable as a resource.
 */
public class SAMLAttributeResource extends SusiCI {

    private static final long serialVersionUID = 1L;

    public String getName() {
        return getAttrVal("name", getKey());
    }
}
