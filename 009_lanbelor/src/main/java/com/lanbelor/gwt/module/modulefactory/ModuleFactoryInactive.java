/*
 * Module factory that supplies no modules and returns a new empty list on each call.
 */
package com.lanbelor.gwt.module.modulefactory;

import com.lanbelor.gwt.module.Module;

import java.util.ArrayList;
import java.util.Collection;

public class ModuleFactoryInactive implements ModuleFactory{

	@Override
	public Collection<Module<?>> getModules(){
		return new ArrayList<Module<?>>();
	}
	
}
