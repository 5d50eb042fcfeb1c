/*
 * Registers each SUSI core configuration element name with the model returned by
 * COBClassModel.instance(), mapping it to the class that implements it and a one-line description.
 * The registrations run in a static initializer, so they happen once, when this class is first
 * initialized, and not again on later calls to init(). Anything that looks up these names in the
 * model relies on that initialization having happened first. The rest of the class only exists to
 * trigger it.
 */
package com.lanbelor.susi.core;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.susi.core.assertion.ClaimType;
import com.lanbelor.susi.core.directory.Directory;
import com.lanbelor.susi.core.resolver.ValueResolver;
import com.lanbelor.susi.core.resource.community.Communities;
import com.lanbelor.susi.core.resource.community.CommunityImpl;
import com.lanbelor.susi.core.resource.domain.DomainImpl;
import com.lanbelor.susi.core.resource.domain.DomainsImpl;
import com.lanbelor.susi.core.resource.endpoint.EndpointsImpl;
import com.lanbelor.susi.core.resource.endpoint.WSEImpl;
import com.lanbelor.susi.core.resource.security.KeyStoreCfgImpl;
import com.lanbelor.susi.core.resource.security.TrustStoreCfgImpl;
import com.lanbelor.susi.core.service.SusiServiceImpl;
import com.lanbelor.susi.core.service.handler.SusiHandlerImpl;

/**
 * Registers the element names of the SUSI core configuration classes.
 */
public class COBClassModelSusi {

    static {
        // Handler, ErrorHandler and FinalizeHandler below all map to SusiHandlerImpl, so for those
        // three only the registered element name and description differ. Registering a name a
        // second time depends on what addClassDef does with duplicates.
        COBClassModel m = COBClassModel.instance();
        m.addClassDef("SusiCfg", SusiCfgImpl.class, "root of a SUSI configuration");
        m.addClassDef("SusiService", SusiServiceImpl.class, "a service with a handler chain");
        m.addClassDef("Handler", SusiHandlerImpl.class, "a handler of the main stage; attribute 'class' names the callback");
        m.addClassDef("ErrorHandler", SusiHandlerImpl.class, "a handler run when the transaction has exceptions");
        m.addClassDef("FinalizeHandler", SusiHandlerImpl.class, "a handler always run last");
        m.addClassDef("WSE", WSEImpl.class, "a web service endpoint (url, TLS settings)");
        m.addClassDef("Endpoints", EndpointsImpl.class, "a group of endpoints");
        m.addClassDef("KeyStoreCfg", KeyStoreCfgImpl.class, "a key store with the alias of a private key");
        m.addClassDef("TrustStoreCfg", TrustStoreCfgImpl.class, "a trust store");
        m.addClassDef("Directory", Directory.class, "an LDAP / Active Directory server");
        m.addClassDef("ClaimType", ClaimType.class, "an additional WS-Trust claim (name, value)");
        m.addClassDef("ValueResolver", ValueResolver.class, "resolves a value from the transaction data or a constant");
        m.addClassDef("Domains", DomainsImpl.class, "the patient id domains");
        m.addClassDef("Domain", DomainImpl.class, "a patient id domain");
        m.addClassDef("Communities", Communities.class, "the communities");
        m.addClassDef("Community", CommunityImpl.class, "a community");
    }

    /**
     * Empty; calling it loads the class, which runs the registration once.
     */
    public static void init() {
    }
}
