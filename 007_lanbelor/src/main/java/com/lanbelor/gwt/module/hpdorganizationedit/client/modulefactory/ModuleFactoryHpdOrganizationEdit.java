package com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

/**
 * Module Factory Hpd Organization Edit.
 * 
 * Modulefactory as described in the MVP pattern; the application module's deferred binding
 * picks the implementation.
 * 
 * @see ModuleFactoryHpdOrganizationEditImpl
 */
public interface ModuleFactoryHpdOrganizationEdit extends ModuleFactory {

}
