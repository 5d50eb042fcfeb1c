package com.lanbelor.gwt.module.hpdorganizationsearch.client.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

/**
 * Module Factory Hpd Organization Search.
 * 
 * Modulefactory as described in the MVP pattern; the application module's deferred binding
 * picks the implementation.
 * 
 * @see ModuleFactoryHpdOrganizationSearchImpl
 */
public interface ModuleFactoryHpdOrganizationSearch extends ModuleFactory {

}
