/*
 * Contract for supplying the full list of modules an application uses.
 */
package com.lanbelor.gwt.module.modulefactory;

import com.lanbelor.gwt.module.Module;

import java.util.ArrayList;

public interface ApplicationModuleFactory {
	
	public ArrayList<Module<?>> getModules();
	
}
