/*
 * Supplies one organization-edit module, marked for creation on startup, as the only entry of a
 * newly built list; nothing is cached, so every call yields a new module instance.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdorganizationedit.client.McsdOrganizationEditModule;

import java.util.ArrayList;
import java.util.Collection;

public class ModuleFactoryMcsdOrganizationEditImpl implements ModuleFactoryHpdOrganizationEdit {
	/**
	 *   Returns the configured modules
	 *   
	 */
	public Collection<Module<?>> getModules() {	
		McsdOrganizationEditModule mcsdOrganizationEditModule = new McsdOrganizationEditModule();
		mcsdOrganizationEditModule.setCreatedOnStartup(true);
		ArrayList<Module<?>> modules = new ArrayList<Module<?>>();
		modules.add(mcsdOrganizationEditModule);
		return modules;
	}
}
