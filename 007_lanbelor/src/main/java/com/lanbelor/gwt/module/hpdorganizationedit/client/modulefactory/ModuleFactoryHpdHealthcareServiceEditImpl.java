/*
 * Supplies a single health care service edit module in a new list, flagged both for creation at
 * startup and as not a main module.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdorganizationedit.client.HpdHealthcareServiceEditModule;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Supplies the HPD healthcare service edit module, created on startup so that its presenter
 * already listens when an organization's service block fires a selection. It is no main module:
 * it is reached from the organization edit only.
 */
public class ModuleFactoryHpdHealthcareServiceEditImpl implements ModuleFactoryHpdHealthcareServiceEdit {
	/**
	 *   Returns the configured modules
	 *   
	 */
	public Collection<Module<?>> getModules() {	
		HpdHealthcareServiceEditModule healthcareServiceEdit = new HpdHealthcareServiceEditModule();
		healthcareServiceEdit.setCreatedOnStartup(true);
		// Setting the main flag is what separates this factory from the practitioner one, which
		// sets only the startup flag.
		healthcareServiceEdit.setMainModule(false);
		// A new list per call, so callers never share it.
		ArrayList<Module<?>> modules = new ArrayList<Module<?>>();
		modules.add(healthcareServiceEdit);
		return modules;
	}
}
