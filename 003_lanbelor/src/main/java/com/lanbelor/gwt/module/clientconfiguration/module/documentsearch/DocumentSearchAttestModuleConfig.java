/*
 * Extends DocumentSearchBaseModuleConfig with one string setting, attestConfigValue, registered
 * under MODULE_DOCUMENT_SEARCH_ATTEST. The value is resolved once in afterInitCS, after the
 * parent's initialization, and kept in a field a setter may overwrite; until then the getter
 * returns null.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class DocumentSearchAttestModuleConfig extends DocumentSearchBaseModuleConfig {

    private static final long serialVersionUID = -5776534430308239039L;

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_DOCUMENT_SEARCH_ATTEST.getName(), DocumentSearchAttestModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");
    }
    
    public static void init() {
    }
    
    /**
     * One static descriptor serves every instance; it passes the literal DefaultAttestConfigValue
     * as fourth argument, unlike the field, which starts as null.
     */
    private static final AttrCfgStr attestConfigValueCfg = new AttrCfgStr("attestConfigValue", DocumentSearchAttestModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "DefaultAttestConfigValue", false, "AttestConfigValue");

    protected String attestConfigValue = null;
    
    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
        
        // Assigns the field whatever the descriptor resolves for this node.
        this.attestConfigValue = (String) attestConfigValueCfg.value(this);
    }

    public String getAttestConfigValue() {
        return attestConfigValue;
    }
    
    /**
     * A value set here is replaced if afterInitCS runs afterwards, since that method assigns the
     * field without checking it.
     */
    public void setAttestConfigValue(String attestConfigValue) {
        this.attestConfigValue = attestConfigValue;
    }
}
