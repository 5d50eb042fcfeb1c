/*
 * Gathers the modules of thirteen module factories into one list for the application. The six HPD
 * factories are obtained through GWT.create, so GWT deferred binding picks their implementation at
 * compile time. The seven MCSD factories are instantiated directly from their concrete classes.
 * Each factory's getModules result is appended in a fixed order, and that order is the order of
 * the returned list.
 */
package com.lanbelor.hpdadministrator.application.client.module.modulefactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.hpdimporter.client.modulefactory.ModuleFactoryHpdImporter;
import com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory.ModuleFactoryHpdHealthcareServiceEdit;
import com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory.ModuleFactoryHpdOrganizationEdit;
import com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory.ModuleFactoryMcsdHealthcareServiceEditImpl;
import com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory.ModuleFactoryMcsdOrganizationEditImpl;
import com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory.ModuleFactoryMcsdOrganizationFacilityEditImpl;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.modulefactory.ModuleFactoryHpdOrganizationSearch;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.modulefactory.ModuleFactoryMcsdOrganizationFacilitySearchImpl;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.modulefactory.ModuleFactoryMcsdOrganizationSearchImpl;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.modulefactory.ModuleFactoryHpdPractitionerEdit;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.modulefactory.ModuleFactoryMcsdPractitionerEditImpl;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.modulefactory.ModuleFactoryHpdPractitionerSearch;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.modulefactory.ModuleFactoryMcsdPractitionerSearchImpl;
import com.lanbelor.gwt.module.modulefactory.ApplicationModuleFactory;
import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

import java.util.ArrayList;

public class HpdAdministratorModuleFactory
	implements
		ApplicationModuleFactory
{
	/**
	 * Builds a new list on every call. The factories are asked in turn and nothing is filtered or
	 * deduplicated, so a module returned by two factories appears twice.
	 */
	@Override
	public ArrayList<Module<?>> getModules()
	{
		// The wildcard element type lets modules with differing type parameters share one list.
		ArrayList<Module<?>> registeredModules = new ArrayList<Module<?>>();
		
		//HPD specific modules
		registeredModules.addAll(((ModuleFactory)GWT.create(ModuleFactoryHpdOrganizationSearch.class)).getModules());
		// GWT.create takes the class literal of the type to rebind, and its generic result is cast
		// to ModuleFactory before getModules is called on it.
		registeredModules.addAll(((ModuleFactory)GWT.create(ModuleFactoryHpdOrganizationEdit.class)).getModules());
		registeredModules.addAll(((ModuleFactory)GWT.create(ModuleFactoryHpdHealthcareServiceEdit.class)).getModules());
		registeredModules.addAll(((ModuleFactory)GWT.create(ModuleFactoryHpdPractitionerSearch.class)).getModules());
		registeredModules.addAll(((ModuleFactory)GWT.create(ModuleFactoryHpdPractitionerEdit.class)).getModules());
		registeredModules.addAll(((ModuleFactory)GWT.create(ModuleFactoryHpdImporter.class)).getModules());
		
		//MCSD specific modules
		registeredModules.addAll(((ModuleFactory)new ModuleFactoryMcsdOrganizationSearchImpl()).getModules());
		// Like the line above, each MCSD factory is a fresh instance made with new on every call.
		// It skips deferred binding, so no GWT rebind rule can substitute another implementation.
		registeredModules.addAll(((ModuleFactory)new ModuleFactoryMcsdOrganizationFacilitySearchImpl()).getModules());
		registeredModules.addAll(((ModuleFactory)new ModuleFactoryMcsdPractitionerSearchImpl()).getModules());
		registeredModules.addAll(((ModuleFactory)new ModuleFactoryMcsdOrganizationEditImpl()).getModules());
		registeredModules.addAll(((ModuleFactory)new ModuleFactoryMcsdOrganizationFacilityEditImpl()).getModules());
		registeredModules.addAll(((ModuleFactory)new ModuleFactoryMcsdHealthcareServiceEditImpl()).getModules());
		registeredModules.addAll(((ModuleFactory)new ModuleFactoryMcsdPractitionerEditImpl()).getModules());

		
		// The caller gets the HPD modules first, then the MCSD ones, each group in the order the
		// factories are listed.
		return registeredModules;
	}
}
