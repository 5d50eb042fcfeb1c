/*
 * Holds the list of patient status info entries for a code-system configuration object. Loading
 * the class registers it under the name PatientStatusInfoEntries and also loads
 * PatientStatusInfoEntry, so the child type is registered too. After the code system initialises
 * the object, afterInitCS fills the list from the iterator config, and the getter hands that list
 * out.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.healthportal;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterActive;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterGroup;

import java.util.List;

public class PatientStatusInfoEntries extends CI
{
   private static final long serialVersionUID = -702948956067220834L;

   /**
    * Empty on purpose: calling it makes Java initialise the class, which runs the static block
    * below and registers the class definition.
    */
   public static void init()
   {
      // do nothing (same as Class.forName)
   }

   static
   {
      COBClassModel.instance().addClassDef(
            "PatientStatusInfoEntries", PatientStatusInfoEntries.class,
            "PatientStatusInfoEntries");

      PatientStatusInfoEntry.init();
   }

   @GwtIncompatible
   private static final CobCfgIterator<PatientStatusInfoEntry> patientStatusInfoEntriesCfg = //
      new CobCfgIterator<PatientStatusInfoEntry>(
            new COBIteratorFilterGroup(new COBIteratorFilter[]
               { new COBIteratorFilterActive(), new COBIteratorFilterClass(PatientStatusInfoEntry.class)
               }), //
            PatientStatusInfoEntries.class, PatientStatusInfoEntry.class, false,
            "PatientStatusInfoEntries");

   /**
    * Stays null until afterInitCS runs.
    */
   protected List<PatientStatusInfoEntry> patientStatusInfoEntries = null;

   @Override
   @GwtIncompatible
   public void afterInitCS() throws CodeSystemException
   {
      super.afterInitCS();

      // Reads the child objects picked by the active filter and the PatientStatusInfoEntry class
      // filter, and keeps their list.
      patientStatusInfoEntries = patientStatusInfoEntriesCfg.value(this).getList();
   }

   /**
    * Returns the patientStatusInfoEntries.
    *
    * @return the patientStatusInfoEntries.
    */
   public List<PatientStatusInfoEntry> getPatientStatusInfoEntries()
   {
      return patientStatusInfoEntries;
   }
}
