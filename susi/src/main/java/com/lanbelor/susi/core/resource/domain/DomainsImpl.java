/*
 * Holds the patient id domains of one node. Every look-up scans the direct Domain children again,
 * so a domain added by addAndPersistDomain is found at once. singleDomain picks the single domain
 * of a type, with optional checks for none and for more than one.
 */
package com.lanbelor.susi.core.resource.domain;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.config.interfaces.domain.Domain.DomainType;
import com.lanbelor.config.interfaces.domain.Domains;
import com.lanbelor.susi.core.SusiCI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The patient id domains (Domain children).
 */
public class DomainsImpl extends SusiCI implements Domains {

    private static final long serialVersionUID = 1L;

    @Override
    public Domain domain(String id) {
        for (Domain d : list()) {
            // The first child with the id wins; a null id matches nothing.
            if (id != null && id.equals(d.domain())) {
                return d;
            }
        }
        return null;
    }

    @Override
    public List<Domain> list() {
        List<Domain> list = new ArrayList<Domain>();
        for (CodeObject c : getChilds()) {
            if (c instanceof Domain) {
                list.add((Domain) c);
            }
        }
        return list;
    }

    @Override
    public List<Domain> list(DomainType type) {
        List<Domain> list = new ArrayList<Domain>();
        for (Domain d : list()) {
            // Compares the enum name to the domainType attribute with exact case; a domain without
            // domainType is in no typed list.
            if (type.name().equals(d.domainType())) {
                list.add(d);
            }
        }
        return list;
    }

    @Override
    public Domain singleDomain(DomainType type, boolean notNull, boolean unique) throws Exception {
        List<Domain> list = list(type);
        // With notNull false an empty result gives null. With unique false several matches give
        // the first in document order. With unique true, two domains of the type throw "2 domains
        // of type …".
        if (list.isEmpty()) {
            if (notNull) {
                throw new CodeSystemException("no domain of type " + type + " in " + buildCfgHierarchyInfo());
            }
            return null;
        }
        if (unique && list.size() > 1) {
            throw new CodeSystemException(list.size() + " domains of type " + type + " in " + buildCfgHierarchyInfo());
        }
        return list.get(0);
    }

    /**
     * Adds the domain (with the extra attributes) to this configuration in memory; it lasts until
     * the configuration is reloaded.
     */
    @Override
    public synchronized void addAndPersistDomain(Domain domain, HashMap<String, String> attributes) throws Exception {
        DomainImpl d;
        // A DomainImpl is added as it is; any other Domain is copied into a new DomainImpl whose
        // values are stored as attributes.
        if (domain instanceof DomainImpl) {
            d = (DomainImpl) domain;
        } else {
            d = new DomainImpl(domain.domain(), domain.display(), domain.nameSpace());
            d.setAttribute("domainType", domain.domainType());
            d.setAttribute("patientIDPrefix", domain.patientIDPrefix());
            d.setAttribute("patientIDType", domain.patientIDType());
        }
        if (attributes != null) {
            d.getAttributes().putAll(attributes);
        }
        // elemName is set after the extra attributes, so it is "Domain" whatever they contain.
        d.setAttribute("elemName", "Domain");
        // The child is attached before afterInitCS runs on it; synchronized keeps concurrent
        // additions to this node one at a time.
        addChild(d);
        d.afterInitCS();
    }
}
