/*
 * Abstract base that gives implementations an insertion-ordered map of module factories keyed by
 * string.
 */
package com.lanbelor.gwt.module.modulefactory;

import java.util.LinkedHashMap;

public abstract class ApplicationModuleFactoryBase  implements ApplicationModuleFactory{

	protected LinkedHashMap<String, ModuleFactory> moduleFactories 					= new LinkedHashMap<String, ModuleFactory>(0);
	
}
