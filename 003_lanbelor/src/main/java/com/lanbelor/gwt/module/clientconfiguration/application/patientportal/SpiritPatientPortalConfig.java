/*
 * Client-side configuration of the patient portal, which adds one boolean flag, checkAgreement, to
 * the base GWT application config. Loading the class registers it under the
 * SpiritPatientPortalUiCfg name, and afterInitCS copies the configured flag into a field that the
 * client reads through isCheckAgreement.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.patientportal;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.module.clientconfiguration.application.SpiritGwtApplicationConfigNames;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;

/**
 * The client-side configuration of the Spirit Patient Portal.
 *
 */
public class SpiritPatientPortalConfig extends SpiritGwtApplicationConfig
{
   private static final long serialVersionUID = 4389760013503853640L;

   public static void init()
   {
      // do nothing (same as Class.forName)
   }

   static
   {
      COBClassModel.instance().addClassDef(
            SpiritGwtApplicationConfigNames.SpiritPatientPortalUiCfg.name(),
            SpiritPatientPortalConfig.class, "The client-side configuration of the SpiritGwtApplication");
   }

   /**
    * The fourth argument, false, matches the field's initial value; it sits in the same position
    * where other configs pass STATIC or 999.
    */
   private static final AttrCfgBool checkAgreementCfg = //
      new AttrCfgBool(
            "checkAgreement", SpiritPatientPortalConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false,
            false, "Indicates if the agreement should be checked during the login process.");

   /**
    * Stays false until afterInitCS runs, which happens only outside GWT client code.
    */
   protected boolean checkAgreement = false;

   @Override
   @GwtIncompatible
   public void afterInitCS() throws CodeSystemException
   {
      super.afterInitCS();

      checkAgreement = checkAgreementCfg.value(this);
   }

   /**
    * Returns the checkAgreement.
    *
    * @return the checkAgreement.
    */
   public boolean isCheckAgreement()
   {
      return checkAgreement;
   }
}
