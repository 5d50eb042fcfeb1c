/*
 * Builds a facility-edit module, marked for startup creation, and attaches a healthcare-service
 * edit module to it as a sub-module, so the returned list holds just the parent.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdorganizationedit.client.McsdHealthcareServiceEditModule;
import com.lanbelor.gwt.module.hpdorganizationedit.client.McsdOrganizationFacilityEditModule;

import java.util.ArrayList;
import java.util.Collection;

public class ModuleFactoryMcsdOrganizationFacilityEditImpl implements ModuleFactoryHpdOrganizationEdit {
	/**
	 *   Returns the configured modules
	 *   
	 */
	public Collection<Module<?>> getModules() {	
		McsdOrganizationFacilityEditModule mcsdOrganizationFacilityEditModule = new McsdOrganizationFacilityEditModule();
		mcsdOrganizationFacilityEditModule.setCreatedOnStartup(true);
		
		McsdHealthcareServiceEditModule mcsdHealthcareServiceEditModule = new McsdHealthcareServiceEditModule();
		mcsdHealthcareServiceEditModule.setCreatedOnStartup(true);
		// Flagged as a non-main module; it reaches the caller only through the parent's
		// addSubModuleToRegister below, never as its own list entry.
		mcsdHealthcareServiceEditModule.setMainModule(false);
		
		mcsdOrganizationFacilityEditModule.addSubModuleToRegister(mcsdHealthcareServiceEditModule);
		
		ArrayList<Module<?>> modules = new ArrayList<Module<?>>();
		modules.add(mcsdOrganizationFacilityEditModule);
		return modules;
	}
}
