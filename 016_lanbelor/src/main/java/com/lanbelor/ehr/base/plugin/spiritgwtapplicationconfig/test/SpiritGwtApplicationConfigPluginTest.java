package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.test;

import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Test entry point for the SpiritGwt application config plugin.
 */
public class SpiritGwtApplicationConfigPluginTest {

  /**
   * The body is empty, so running it does nothing and never throws the declared exceptions.
   */
  public static void main(String[] args) throws InstantiationException, IllegalAccessException, ClassNotFoundException, EhrException, Exception {
  }
}
