/*
 * Gives startup handler entries their own CI type with no attributes; its static block registers
 * it with COBClassModel under ModuleStartupHandler.
 */
package com.lanbelor.gwt.module.clientconfiguration.base.startup;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class ModuleStartupHandlerCfg extends CI {
    private static final long serialVersionUID = 4887368670246615108L;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    static {
        COBClassModel.instance().addClassDef("ModuleStartupHandler", ModuleStartupHandlerCfg.class,
            "The client-side configuration of the SpiritGwtApplication");
    }

    /**
     * Has no body; SpiritGwtApplicationModuleConfig calls it to force this class's registration.
     */
    public static void init() {
    }
}
