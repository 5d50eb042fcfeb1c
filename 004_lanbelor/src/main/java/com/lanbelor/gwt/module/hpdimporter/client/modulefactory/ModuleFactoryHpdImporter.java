package com.lanbelor.gwt.module.hpdimporter.client.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

/**
 * Module Factory Hpd Importer.
 * 
 * Modulefactory as described in the MVP pattern.
 * 
 * @see ModuleFactoryHpdImporterImpl
 */
public interface ModuleFactoryHpdImporter extends ModuleFactory {

}
