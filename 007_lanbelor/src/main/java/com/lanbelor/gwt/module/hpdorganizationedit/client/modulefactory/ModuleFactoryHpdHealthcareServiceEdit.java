package com.lanbelor.gwt.module.hpdorganizationedit.client.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

/**
 * Module Factory Hpd Healthcare Service Edit.
 * 
 * Modulefactory as described in the MVP pattern; the application module's deferred binding
 * picks the implementation.
 * 
 * @see ModuleFactoryHpdHealthcareServiceEditImpl
 */
public interface ModuleFactoryHpdHealthcareServiceEdit extends ModuleFactory {

}
