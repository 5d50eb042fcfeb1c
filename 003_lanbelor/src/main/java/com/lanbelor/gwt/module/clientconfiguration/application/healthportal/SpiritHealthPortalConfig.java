/*
 * Client-side configuration of the health portal, which adds a single PatientStatusInfoEntries
 * child to the shared GWT application config. Loading the class registers it under the
 * SpiritHealthPortalUiCfg name and loads PatientStatusInfoEntries, which in turn loads
 * PatientStatusInfoEntry, so the whole chain of class definitions is registered. After base
 * initialisation, afterInitCS looks up the child object by class and stores it for the getter.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.healthportal;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.gwt.module.clientconfiguration.application.SpiritGwtApplicationConfigNames;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;

/**
 * The client-side configuration of the Spirit Health Portal.
 *
 */
public class SpiritHealthPortalConfig extends SpiritGwtApplicationConfig
{
   private static final long serialVersionUID = -727035766317479637L;

   public static void init()
   {
      // do nothing (same as Class.forName)
   }

   static
   {
      COBClassModel.instance().addClassDef(
            SpiritGwtApplicationConfigNames.SpiritHealthPortalUiCfg.name(),
            SpiritHealthPortalConfig.class, "The client-side configuration of the SpiritGwtApplication");

      PatientStatusInfoEntries.init();
   }

   /**
    * Finds the child by the class filter alone, with no active filter, and yields one object
    * rather than a list.
    */
   private static final COBCfg<PatientStatusInfoEntries> patientStatusInfoEntriesCfg = //
      new COBCfg<PatientStatusInfoEntries>(
            new COBIteratorFilterClass(PatientStatusInfoEntries.class),
            SpiritHealthPortalConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
            PatientStatusInfoEntries.class, null, false, "PatientStatusInfoEntries");

   protected PatientStatusInfoEntries patientStatusInfoEntries = null;

   @Override
   @GwtIncompatible
   public void afterInitCS() throws CodeSystemException
   {
      super.afterInitCS();

      patientStatusInfoEntries = (PatientStatusInfoEntries)
            patientStatusInfoEntriesCfg.value(this);
   }

   /**
    * Returns the patientStatusInfoEntries.
    *
    * @return the patientStatusInfoEntries.
    */
   public PatientStatusInfoEntries getPatientStatusInfoEntries()
   {
      // Null until afterInitCS has found the container.
      return patientStatusInfoEntries;
   }
}
