/*
 * Enum constants whose name() strings are used as class-definition keys when the application
 * configuration classes register with COBClassModel.
 */
package com.lanbelor.gwt.module.clientconfiguration.application;

public enum SpiritGwtApplicationConfigNames{
  SpiritAdminCentreUiCfg, SpiritHealthPortalUiCfg, SpiritPatientPortalUiCfg, SpiritTransaktionslogNoebisUiCfg, SpiritClearingManagerUiCfg, SpiritFormsUiCfg, SpiritHpdAdministratorUiCfg, SpiritApplicationCockpitUiCfg, SpiritMassScanPortalUiCfg;
}
