package com.lanbelor.gwt.module.hpdpractitioneredit.client.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

/**
 * Module Factory Hpd Practitioner Edit.
 * 
 * Modulefactory as described in the MVP pattern; the application module's deferred binding
 * picks the implementation.
 * 
 * @see ModuleFactoryHpdPractitionerEditImpl
 */
public interface ModuleFactoryHpdPractitionerEdit extends ModuleFactory {

}
