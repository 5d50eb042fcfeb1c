/*
 * Registers the two security configuration classes with the shared class model under their element
 * names, running the core SUSI registration first. The work sits in a static block, so it runs
 * once, when the class is first loaded through init.
 */
package com.lanbelor.susi.security;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.susi.core.COBClassModelSusi;
import com.lanbelor.susi.security.cfg.SAMLAttributeResource;
import com.lanbelor.susi.security.cfg.TokenIssuerCfg;

/**
 * Registers the element names of the SUSI security configuration classes.
 */
public class COBClassModelSecurity {

    static {
        COBClassModelSusi.init();
        COBClassModel.instance().addClassDef("TokenIssuerCfg", TokenIssuerCfg.class, "settings to issue SAML assertions locally");
        COBClassModel.instance().addClassDef("SAMLAttributeResource", SAMLAttributeResource.class, "a configured SAML attribute");
    }

    /**
     * Empty; calling it loads the class, which runs the registration once.
     */
    public static void init() {
    }
}
