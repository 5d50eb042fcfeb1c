/*
 * Supplies the module framework with the modules of the HPD practitioner search package through
 * its single getModules method.
 */
package com.lanbelor.gwt.module.hpdpractitionersearch.client.modulefactory;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.HpdPractitionerSearchModule;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Registers only the HPD practitioner search module. Each call returns a new list holding a new
 * module instance.
 */
public class ModuleFactoryHpdPractitionerSearchImpl implements ModuleFactoryHpdPractitionerSearch {

	@Override
	public Collection<Module<?>> getModules() {
		// Nothing is cached here, so callers that need the same module again must keep the
		// returned list.
		ArrayList<Module<?>> modules = new ArrayList<>();
		modules.add(new HpdPractitionerSearchModule());

		return modules;
	}

}
