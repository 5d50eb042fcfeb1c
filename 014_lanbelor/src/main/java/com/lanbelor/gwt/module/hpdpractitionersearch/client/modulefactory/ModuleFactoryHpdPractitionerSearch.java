package com.lanbelor.gwt.module.hpdpractitionersearch.client.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

/**
 * Module Factory Hpd Practitioner Search.
 * 
 * Modulefactory as described in the MVP pattern; the application module's deferred binding
 * picks the implementation.
 * 
 * @see ModuleFactoryHpdPractitionerSearchImpl
 */
public interface ModuleFactoryHpdPractitionerSearch extends ModuleFactory {

}
