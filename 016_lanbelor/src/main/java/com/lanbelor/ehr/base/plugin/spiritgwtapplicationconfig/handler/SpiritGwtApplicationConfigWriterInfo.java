package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.handler;

import com.lanbelor.gwt.authorizations.client.SpiritGwtApplication;

/**
 * Writer Info.
 */
public class SpiritGwtApplicationConfigWriterInfo {

  /**
   * Both fields may be null: the constructor and setters accept any value without checks.
   */
  protected SpiritGwtApplication spiritGwtApplication = null;
  protected String fileName = null;

  /**
   * Constructor.
   *
   * @param spiritGwtApplication Application
   * @param fileName File name where configuration shall be saved
   */
  public SpiritGwtApplicationConfigWriterInfo(
    SpiritGwtApplication spiritGwtApplication,
    String fileName) {
    this.spiritGwtApplication = spiritGwtApplication;
    this.fileName = fileName;
  }

  /**
   * @return Application
   */
  public SpiritGwtApplication getSpiritGwtApplication() {
    return spiritGwtApplication;
  }

  /**
   * @param spiritGwtApplication Application
   */
  public void setSpiritGwtApplication(SpiritGwtApplication spiritGwtApplication) {
    // Instances held by the mapper are shared, so changing one alters the mapping for every
    // caller.
    this.spiritGwtApplication = spiritGwtApplication;
  }

  /**
   * @return File name where configuration shall be saved
   */
  public String getFileName() {
    return fileName;
  }

  /**
   * @param fileName File Name
   */
  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

}
