/*
 * A concrete search-module config registered under the name from
 * ModuleResource.MODULE_DOCUMENT_SEARCH_EBMP; its settings and getters come from
 * DocumentSearchBaseModuleConfig.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class DocumentSearchEBMPModuleConfig extends DocumentSearchBaseModuleConfig {

	private static final long serialVersionUID = -5776534430308239039L;

	static {
		// Java initializes the superclass first, so the base registration and its child init()
		// calls run before this block.
		COBClassModel.instance().addClassDef(ModuleResource.MODULE_DOCUMENT_SEARCH_EBMP.getName(),
				DocumentSearchEBMPModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");

	}

	public static void init() {// used to load the class
	}

	/**
	 * Only delegates, so the base still caches sharedConfigValue and documentActions.
	 */
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

}
