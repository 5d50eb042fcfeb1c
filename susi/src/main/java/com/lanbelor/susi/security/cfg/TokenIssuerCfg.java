/*
 * Reads the settings for issuing assertions locally from configuration attributes, with the
 * defaults the issuer relies on: a lifetime of "8h", and null for unset optional values and lists.
 * The signing key store is taken from a child element first, then by hierarchical lookup.
 */
package com.lanbelor.susi.security.cfg;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.security.KeyStoreCfg;
import com.lanbelor.susi.core.SusiCI;

import java.util.List;

/**
 * Settings to issue SAML assertions locally: attributes "issuer", "lifeTime" (e.g. "8h", "30m",
 * "3600000"), "nameIDFormat", "subjectNameID" (used when the data give none),
 * "authnContextClassRef", "audiences" (comma list), "attributes" (comma list of the SAML
 * attributes to write; default: all given) and a KeyStoreCfg child with the signing key.
 */
public class TokenIssuerCfg extends SusiCI {

    private static final long serialVersionUID = 1L;

    /** values of the assertion that are no SAML attributes */
    public enum SAMLAssertionItems {
        SubjectNameIDValue
    }

    public String issuer() throws CodeSystemException {
        // The only getter that can throw, because getAttrValNotNull demands the attribute; issuing
        // stops here when no "issuer" is configured.
        return getAttrValNotNull("issuer");
    }

    public String lifeTime() {
        return getAttrVal("lifeTime", "8h");
    }

    public String nameIDFormat() {
        return getAttrVal("nameIDFormat");
    }

    public String subjectNameID() {
        return getAttrVal("subjectNameID");
    }

    public String authnContextClassRef() {
        return getAttrVal("authnContextClassRef");
    }

    public List<String> audiences() {
        // Null, not an empty list, when "audiences" is unset; TokenIssuerUtil passes it to the
        // assertion factory unchanged.
        return getAttrValStrgList("audiences", null);
    }

    public List<String> attributeNames() {
        // Null means no restriction: TokenIssuerUtil then writes all container values plus those
        // default attributes that have a value.
        return getAttrValStrgList("attributes", null);
    }

    /**
     * The signing key store (a KeyStoreCfg child, else one found hierarchically under key
     * "keyStore"), null for unsigned assertions.
     */
    public KeyStoreCfg keyStore() {
        // A nested KeyStoreCfg child takes precedence over any "keyStore" reference.
        for (CodeObject c : getChilds()) {
            if (c instanceof KeyStoreCfg) {
                return (KeyStoreCfg) c;
            }
        }
        // Without a "keyStore" attribute the key "keyStore" itself is resolved; a result of any
        // other type yields null.
        Object o = resolveHierarchical(getAttrVal("keyStore", "keyStore"));
        return o instanceof KeyStoreCfg ? (KeyStoreCfg) o : null;
    }
}
