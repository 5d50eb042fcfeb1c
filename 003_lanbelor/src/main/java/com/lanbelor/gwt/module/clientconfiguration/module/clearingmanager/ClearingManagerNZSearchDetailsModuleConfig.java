/*
 * Registers this configuration class with COBClassModel under the clearing manager NZ search
 * details module resource name, together with a description, when the class is first initialized.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.clearingmanager;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class ClearingManagerNZSearchDetailsModuleConfig extends SpiritGwtApplicationModuleConfig {
	private static final long serialVersionUID = 3518119269658891940L;

	static {
		COBClassModel.instance().addClassDef( ModuleResource.MODULE_CLEARING_MANAGER_NZ_SEARCH_DETAILS.getName(), ClearingManagerNZSearchDetailsModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule" );
	}

	/**
	 * Left empty because calling any static method initializes the class, which runs the
	 * registration above once.
	 */
	public static void init() {
		// do nothing, initialization done in static initializer
	}
		
}
