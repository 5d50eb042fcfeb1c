/*
 * Gives SpiritGwtApplicationConfig a second class-model name for one client configuration. The
 * static block passes the enum-derived name, this subclass and a description to
 * COBClassModel.addClassDef, and the empty init() lets callers force that block to run.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.transaktionslognoebis;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.module.clientconfiguration.application.SpiritGwtApplicationConfigNames;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;

public class SpiritTransaktionslogNoebisConfig extends SpiritGwtApplicationConfig {

	private static final long serialVersionUID = -6233060060415799573L;
    
    static {
    	// Java initializes the superclass first, so SpiritGwtApplicationConfig's static block runs
    	// before this call, with its own addClassDef and ApplicationFooter.init().
    	COBClassModel.instance().addClassDef(SpiritGwtApplicationConfigNames.SpiritTransaktionslogNoebisUiCfg.name(), SpiritTransaktionslogNoebisConfig.class, "The client-side configuration of the SpiritGwtApplication");
    }
    
    // static block triggers COBClassModel functions
    public static void init() {}
}
