/*
 * One patient id domain, read through the Domain interface. The three-argument constructor builds
 * a domain in memory by setting attributes, so the getters read it the same way as a configured
 * one.
 */
package com.lanbelor.susi.core.resource.domain;

import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.susi.core.SusiCI;

/**
 * A patient id domain: attributes "domain" (id, defaults to the key), "display", "domainType",
 * "nameSpace", "patientIDPrefix" and "patientIDType".
 */
public class DomainImpl extends SusiCI implements Domain {

    private static final long serialVersionUID = 1L;

    public DomainImpl() {
        super();
    }

    public DomainImpl(String id, String name, String namespace) {
        super();
        // The id goes into both key and domain, so key and domain() agree from the start.
        setAttribute("key", id);
        setAttribute("domain", id);
        setAttribute("display", name);
        setAttribute("nameSpace", namespace);
    }

    @Override
    public String domain() {
        // Falls back to the key, so a domain with key "d1" and no domain attribute has the id
        // "d1".
        return getAttrVal("domain", getKey());
    }

    @Override
    public String display() {
        return getAttrVal("display");
    }

    @Override
    public String domainType() {
        return getAttrVal("domainType");
    }

    @Override
    public String nameSpace() {
        return getAttrVal("nameSpace");
    }

    @Override
    public String patientIDPrefix() {
        return getAttrVal("patientIDPrefix");
    }

    @Override
    public String patientIDType() {
        return getAttrVal("patientIDType");
    }
}
