/*
 * Registers an organization-search module configuration with the shared class model, under the
 * name from ModuleResource.MODULE_HPD_ORGANIZATION_SEARCH, and keeps the behaviour of
 * OrganizationSearchModuleConfig unchanged.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class HpdOrganizationSearchModuleConfig extends OrganizationSearchModuleConfig {

	private static final long serialVersionUID = 4647221791994492008L;
	static {
		COBClassModel.instance().addClassDef(ModuleResource.MODULE_HPD_ORGANIZATION_SEARCH.getName(),
				HpdOrganizationSearchModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");
	}	
	
	/**
	 * Empty on purpose: calling it forces class initialization, which runs the static registration
	 * block once.
	 */
	public static void init() {} 	
	 
	/**
	 * GWT leaves this override out when it compiles client code, and it only delegates to the
	 * parent.
	 */
	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

}
