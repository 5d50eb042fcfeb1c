/*
 * Declares a serializable CI subtype with no members and no class-model registration of its own.
 */
package com.lanbelor.gwt.module.clientconfiguration.base;

import com.lanbelor.codesystem.model.CI;

public class SpiritGwtApplicationModules extends CI {
    private static final long serialVersionUID = -4079014450146614664L;

}
