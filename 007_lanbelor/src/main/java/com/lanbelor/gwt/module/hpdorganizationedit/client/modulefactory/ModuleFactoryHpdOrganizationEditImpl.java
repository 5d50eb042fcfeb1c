/*
 * Supplies a single organization-edit module as the whole module list, flagged to be created on
 * startup; each call builds a fresh module and a fresh list, so nothing is shared between callers.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdorganizationedit.client.HpdOrganizationEditModule;

import java.util.ArrayList;
import java.util.Collection;

public class ModuleFactoryHpdOrganizationEditImpl implements ModuleFactoryHpdOrganizationEdit {
	/**
	 *   Returns the configured modules
	 *   
	 */
	public Collection<Module<?>> getModules() {	
		HpdOrganizationEditModule organizationEdit = new HpdOrganizationEditModule();
		organizationEdit.setCreatedOnStartup(true);
		ArrayList<Module<?>> modules = new ArrayList<Module<?>>();
		modules.add(organizationEdit);
		return modules;
	}
}
