/*
 * Holds two fixed lookup tables, filled once in the static initializer when the class loads and
 * only read afterwards. The first maps an application enum constant's name to the name of its UI
 * configuration entry. The second maps a config info constant's name to a writer info that pairs
 * the owning application with the XML file the configuration is written to. Both lookups are keyed
 * by enum name() strings, so any other text returns null.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.handler;

import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.SpiritGwtApplicationConfigInfo;
import com.lanbelor.gwt.authorizations.client.SpiritGwtApplication;
import com.lanbelor.gwt.module.clientconfiguration.application.SpiritGwtApplicationConfigNames;

import java.util.HashMap;

/**
 * Mapping class for creating cfg names for SpiritGwt application configurations.
 *
 */

public class SpiritGwtApplicationConfigMapper {

  /**
   * The map is not synchronized, but it is only written during class initialization, which the JVM
   * finishes before other threads can use the class.
   */
  private static HashMap<String, String> spiritGwtApplicationConfigMap = new HashMap<String, String>();
  /**
   * Several entries can share one application: both transaction log entries below point to the
   * admin centre and differ only in file name.
   */
  private static HashMap<String, SpiritGwtApplicationConfigWriterInfo> SPIRIT_GWT_APPLICATION_CONFIG_WRITING_INFO = new HashMap<String, SpiritGwtApplicationConfigWriterInfo>();

  static {

    // Mapping of application names and application config names

    spiritGwtApplicationConfigMap.put(SpiritGwtApplication.SpiritAdminCentre.name(), SpiritGwtApplicationConfigNames.SpiritAdminCentreUiCfg.name());
    spiritGwtApplicationConfigMap.put(SpiritGwtApplication.SpiritHealthPortal.name(), SpiritGwtApplicationConfigNames.SpiritHealthPortalUiCfg.name());
    spiritGwtApplicationConfigMap.put(SpiritGwtApplication.SpiritPatientPortal.name(), SpiritGwtApplicationConfigNames.SpiritPatientPortalUiCfg.name());
    spiritGwtApplicationConfigMap.put(SpiritGwtApplication.SpiritTransaktionslogNoebis.name(), SpiritGwtApplicationConfigNames.SpiritTransaktionslogNoebisUiCfg.name());
    spiritGwtApplicationConfigMap.put(SpiritGwtApplication.SpiritClearingManager.name(), SpiritGwtApplicationConfigNames.SpiritClearingManagerUiCfg.name());
    spiritGwtApplicationConfigMap.put(SpiritGwtApplication.SpiritForms.name(), SpiritGwtApplicationConfigNames.SpiritFormsUiCfg.name());
    spiritGwtApplicationConfigMap.put(SpiritGwtApplication.SpiritHpdAdministrator.name(), SpiritGwtApplicationConfigNames.SpiritHpdAdministratorUiCfg.name());
    spiritGwtApplicationConfigMap.put(SpiritGwtApplication.SpiritApplicationCockpit.name(), SpiritGwtApplicationConfigNames.SpiritApplicationCockpitUiCfg.name());
    spiritGwtApplicationConfigMap.put(SpiritGwtApplication.SpiritMassScanPortal.name(), SpiritGwtApplicationConfigNames.SpiritMassScanPortalUiCfg.name());

    // Mapping of application configs and its writer info

    SPIRIT_GWT_APPLICATION_CONFIG_WRITING_INFO.put(SpiritGwtApplicationConfigInfo.HEALTHPORTAL_TEST_WRITE_CFG.name(), new SpiritGwtApplicationConfigWriterInfo(SpiritGwtApplication.SpiritHealthPortal, "testCfg.xml"));
    // Each put creates its own writer info instance, so entries never share an object even when
    // the application is the same.
    SPIRIT_GWT_APPLICATION_CONFIG_WRITING_INFO.put(SpiritGwtApplicationConfigInfo.TRANSACTIONLOG_FILTER_PRESET.name(), new SpiritGwtApplicationConfigWriterInfo(SpiritGwtApplication.SpiritAdminCentre, "logFilterPresets.xml"));
    SPIRIT_GWT_APPLICATION_CONFIG_WRITING_INFO.put(SpiritGwtApplicationConfigInfo.TRANSACTIONLOG_FILTER_PRESET_DISTINCT_VALUES.name(), new SpiritGwtApplicationConfigWriterInfo(SpiritGwtApplication.SpiritAdminCentre, "logFilterPresetDistinctValues.xml"));
  }

  /**
   * The private constructor blocks instantiation, so all access goes through the static lookups.
   */
  private SpiritGwtApplicationConfigMapper() {
  }

  /**
   * @param ehrApplicationName The application name for which the element name in the configuration file is to be determined
   * @return the element name in the configuration file.
   */
  static String getCodeSystemElementName (String ehrApplicationName) {
    // For example, passing SpiritAdminCentre.name() yields SpiritAdminCentreUiCfg.name(). A name
    // with no entry yields null, so callers must handle a missing mapping.
    return spiritGwtApplicationConfigMap.get(ehrApplicationName);
  }

  /**
   * @return ehrApplication and the name of the specific configuration file.
   */

  static SpiritGwtApplicationConfigWriterInfo getConfigWriterInfo(String configWriterInfo) {
    // Each call returns the same stored instance. Because writer info has setters, changing the
    // returned object changes the table for every later caller.
    return SPIRIT_GWT_APPLICATION_CONFIG_WRITING_INFO.get(configWriterInfo);
  }
}
