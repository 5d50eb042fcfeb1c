package com.lanbelor.gwt.module.hpdimporter.client.modulefactory;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdimporter.client.HpdImporterModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Module Factory Hpd Importer Impl.
 * 
 * Modulefactory implementation as described in the MVP pattern.
 * 
 * @see ModuleFactoryHpdImporter
 */
public class ModuleFactoryHpdImporterImpl implements ModuleFactoryHpdImporter {

	@Override
	public Collection<Module<?>> getModules() {
		// Each call returns a new list with a new module instance, but the module's presenter is
		// still shared through the client factory.
		List<Module<?>> modules = new ArrayList<Module<?>>();
		modules.add(new HpdImporterModule());
		return modules;
	}

}
