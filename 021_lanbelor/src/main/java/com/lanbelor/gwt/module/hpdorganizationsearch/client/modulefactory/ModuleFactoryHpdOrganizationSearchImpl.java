/*
 * Implements the module factory for the HPD organization search. Its only job is to hand the
 * search module to whoever collects modules through getModules.
 */
package com.lanbelor.gwt.module.hpdorganizationsearch.client.modulefactory;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.HpdOrganizationSearchModule;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Registers the HPD organization search module.
 */
public class ModuleFactoryHpdOrganizationSearchImpl implements ModuleFactoryHpdOrganizationSearch
{

	/**
	 * Takes no arguments and sets nothing up. The factory keeps no state between calls to
	 * getModules.
	 */
	public ModuleFactoryHpdOrganizationSearchImpl()
	{

	}

	@Override
	public Collection<Module<?>> getModules()
	{
		// Each call returns a new single-entry list with a new organization search module, so no
		// instance is shared.
		ArrayList<Module<?>> moduleArray = new ArrayList<Module<?>>();
		moduleArray.add(new HpdOrganizationSearchModule());
		
		return moduleArray;
	}

}
