/*
 * Supplies no modules: each call returns a new, empty, modifiable list, so callers get nothing to
 * register from this factory.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory;

import com.lanbelor.gwt.module.Module;

import java.util.ArrayList;
import java.util.Collection;

public class ModuleFactoryMcsdHealthcareServiceEditImpl implements ModuleFactoryHpdHealthcareServiceEdit {
	/**
	 *   Returns an empty module list
	 *   
	 */
	public Collection<Module<?>> getModules() {	
		ArrayList<Module<?>> modules = new ArrayList<Module<?>>();
		return modules;
	}
}
