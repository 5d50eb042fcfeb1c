/*
 * Registers the SAML receiver and logout services with the class model under their simple class
 * names. The soap, security and EHR base models are initialized first, all within a static block
 * that runs once when the class loads.
 */
package com.lanbelor.ehr.base.plugin.login.susi;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.ehr.base.susi.COBClassModelEhrBase;
import com.lanbelor.susi.security.COBClassModelSecurity;
import com.lanbelor.susi.soap.base.COBClassModelSoap;

public class COBClassModelSamlLoginEBP {
    // class definitions are registered once, when the class is loaded
    static {
        COBClassModelSoap.init();
        COBClassModelSecurity.init();
        COBClassModelEhrBase.init();
        COBClassModel.instance().addClassDef( SAMLReceiverService.class.getSimpleName(), SAMLReceiverService.class, "http service to receive SAML responses");
    	COBClassModel.instance().addClassDef( LogoutService.class.getSimpleName(), LogoutService.class, "http service to logout");
    }

    /**
     * Has no body; calling it only forces the class to load, which runs the static registration
     * block once.
     */
    public static void init() {
    }
}
