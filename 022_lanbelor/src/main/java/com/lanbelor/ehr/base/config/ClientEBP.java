/*
 * A static block registers this class with the code-system model under the name "ClientEBP".
 * Calling the empty init() loads the class, which runs that registration, and afterInitCS only
 * hands off to CI.
 */
package com.lanbelor.ehr.base.config;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class ClientEBP extends CI {
    private static final long serialVersionUID = -5184381217239533362L;

    static {
	// Kodesystem aufbauen
	String docu = "Client related EBP configuration (e.g user interface, etc.)";
	COBClassModel.instance().addClassDef("ClientEBP", ClientEBP.class, docu);

    }

    public static void init() {
    };

    @Override
    public void afterInitCS() throws CodeSystemException {
	super.afterInitCS();

    }
}
