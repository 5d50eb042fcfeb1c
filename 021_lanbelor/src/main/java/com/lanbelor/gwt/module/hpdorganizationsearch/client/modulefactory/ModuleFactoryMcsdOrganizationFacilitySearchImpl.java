/*
 * Supplies the facility variant of organization search: getModules returns a new list holding one
 * fresh McsdOrganizationFacilitySearchModule on each call.
 */
package com.lanbelor.gwt.module.hpdorganizationsearch.client.modulefactory;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.McsdOrganizationFacilitySearchModule;

import java.util.ArrayList;
import java.util.Collection;

public class ModuleFactoryMcsdOrganizationFacilitySearchImpl implements ModuleFactoryHpdOrganizationSearch
{

	public ModuleFactoryMcsdOrganizationFacilitySearchImpl()
	{

	}

	@Override
	public Collection<Module<?>> getModules()
	{
		// A new ArrayList is built per call, so nothing is cached or shared between callers.
		ArrayList<Module<?>> moduleArray = new ArrayList<Module<?>>();
		moduleArray.add(new McsdOrganizationFacilitySearchModule());
		
		return moduleArray;
	}

}
