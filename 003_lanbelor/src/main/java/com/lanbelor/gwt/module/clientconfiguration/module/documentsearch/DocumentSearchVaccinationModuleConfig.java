package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

/**
 * Document Search Config Module Implements the client-side configuration of the SpiritGwtApplicationModule for the
 * module MODULE_DOCUMENT_SEARCH_VACCINATION
 */
public class DocumentSearchVaccinationModuleConfig extends DocumentSearchFilteredModuleConfig {

	private static final long serialVersionUID = -5776534430308239039L;

	/**
	 * Defines the java class for the CodeSystem CO definitions
	 */
	static {
		// Registered under the module resource name. All behaviour comes from
		// DocumentSearchFilteredModuleConfig; this class adds only its own registration.
		COBClassModel.instance().addClassDef(ModuleResource.MODULE_DOCUMENT_SEARCH_VACCINATION.getName(),
				DocumentSearchVaccinationModuleConfig.class,
				"The client-side configuration of the SpiritGwtApplicationModule");
	}

	/**
	 * Must be invoked once at module initialization.
	 */
	public static void init() {
		// Calling this only forces the class to load, which runs the registration in the static
		// block.
		return;
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}
}
