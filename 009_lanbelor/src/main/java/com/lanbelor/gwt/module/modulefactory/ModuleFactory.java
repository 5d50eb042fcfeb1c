/*
 * Contract for a factory that returns a collection of modules.
 */
package com.lanbelor.gwt.module.modulefactory;

import com.lanbelor.gwt.module.Module;

import java.util.Collection;

public interface ModuleFactory {

	public Collection<Module<?>> getModules();
	
}
