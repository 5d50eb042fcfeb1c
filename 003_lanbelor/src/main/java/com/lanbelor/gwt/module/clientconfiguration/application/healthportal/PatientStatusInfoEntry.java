/*
 * Describes one patient status info entry, read from a code-system configuration object, along
 * with its nested child entries. Each attribute has a static config holder that is left out of GWT
 * client code. afterInitCS copies each configured value into a plain field, records the key of a
 * parent entry as groupId, and collects children through an iterator config of this same class, so
 * each child may hold children of its own. Getters expose the copied fields, so they return the
 * fields' initial values until afterInitCS has run.
 */
package com.lanbelor.gwt.module.clientconfiguration.application.healthportal;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterActive;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterGroup;

import java.util.HashMap;
import java.util.List;

public class PatientStatusInfoEntry extends CI
{
   private static final long serialVersionUID = 5296718219308922029L;

   /**
    * Empty on purpose: calling it makes Java initialise the class, which runs the static
    * registration block; PatientStatusInfoEntries calls it for that reason.
    */
   public static void init()
   {
      // do nothing (same as Class.forName)
   }

   static
   {
      COBClassModel.instance().addClassDef(
            "PatientStatusInfoEntry", PatientStatusInfoEntry.class,
            "PatientStatusInfoEntry");
   }

   @GwtIncompatible
   private static final AttrCfgStr executorIdCfg = //
      new AttrCfgStr(
            "executorId", PatientStatusInfoEntry.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
            null, false, "executorId");

   @GwtIncompatible
   private static final AttrCfgStr displayNameCfg = //
      new AttrCfgStr(
            "displayName", PatientStatusInfoEntry.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
            null, false, "displayName");

   @GwtIncompatible
   private static final AttrCfgStr resultIdCfg = //
      new AttrCfgStr(
            "resultId", PatientStatusInfoEntry.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
            null, false, "resultId");

   @GwtIncompatible
   private static final AttrCfgStr defaultStatusCfg = //
      new AttrCfgStr(
            "defaultStatus", PatientStatusInfoEntry.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
            null, false, "defaultStatus");

   @GwtIncompatible
   private static final AttrCfgStr colorStatusActiveCfg = //
      new AttrCfgStr(
            "colorStatusActive", PatientStatusInfoEntry.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "colorStatusActive");

   @GwtIncompatible
   private static final AttrCfgStr colorStatusInactiveCfg = //
      new AttrCfgStr(
            "colorStatusInactive", PatientStatusInfoEntry.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "colorStatusInactive");

   @GwtIncompatible
   private static final AttrCfgStr colorStatusUnknownCfg = //
      new AttrCfgStr(
            "colorStatusUnknown", PatientStatusInfoEntry.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "colorStatusUnknown");

   @GwtIncompatible
   private static final AttrCfgStr actionCfg = //
      new AttrCfgStr(
            "action", PatientStatusInfoEntry.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null,
            false, "action");

   /**
    * Uses the same filters as PatientStatusInfoEntries but is owned by this class, so an entry
    * collects active child entries of its own type under it.
    */
   @GwtIncompatible
   private static final CobCfgIterator<PatientStatusInfoEntry> patientStatusInfoEntriesCfg = //
      new CobCfgIterator<PatientStatusInfoEntry>(
            new COBIteratorFilterGroup(new COBIteratorFilter[]
               { new COBIteratorFilterActive(), new COBIteratorFilterClass(PatientStatusInfoEntry.class)
               }), //
            PatientStatusInfoEntry.class, PatientStatusInfoEntry.class, false,
            "PatientStatusInfoEntries");

   /**
    * Passes STATIC, the same value the flagType field starts with.
    */
   @GwtIncompatible
   private static final AttrCfgStr flagTypeCfg = //
      new AttrCfgStr(
            "flagType", PatientStatusInfoEntry.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
            "STATIC", false, "flagType");

   /**
    * Passes 999, matching the order field's initial value.
    */
   @GwtIncompatible
   private static final AttrCfgInt orderCfg = //
      new AttrCfgInt(
            "order", PatientStatusInfoEntry.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 999,
            false, "order");

   /**
    * Passes UNKNOWN, matching the initial value of the statusIfNoResultAvailable field.
    */
   @GwtIncompatible
   private static final AttrCfgStr statusIfNoResultAvailableCfg = //
      new AttrCfgStr(
            "statusIfNoResultAvailable", PatientStatusInfoEntry.class,
            COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "UNKNOWN", false, "defaultStatus");

   protected String executorId = null;
   protected String displayName = null;
   /**
    * Set only in afterInitCS, and only when the parent is a PatientStatusInfoEntry; an entry with
    * no parent, or one directly under another parent type, keeps null.
    */
   protected String groupId = null; // the key of the parent entry (if any)
   protected String resultId = null;
   protected String defaultStatus = null;
   protected String action = null;
   protected String flagType = "STATIC";

   /**
    * Null until afterInitCS, then the list of child entries found under this one.
    */
   protected List<PatientStatusInfoEntry> patientStatusInfoEntries = null;
   protected int order = 999;
   protected String statusIfNoResultAvailable = "UNKNOWN";

   @Override
   @GwtIncompatible
   public void afterInitCS() throws CodeSystemException
   {
      super.afterInitCS();

      executorId = executorIdCfg.value(this);
      displayName = displayNameCfg.value(this);
      resultId = resultIdCfg.value(this);
      defaultStatus = defaultStatusCfg.value(this);
      action = actionCfg.value(this);
      flagType = flagTypeCfg.value(this);
      order = orderCfg.value(this);
      statusIfNoResultAvailable = statusIfNoResultAvailableCfg.value(this);

      // Example: an entry nested inside an entry with key vitals gets groupId vitals, while an
      // entry whose parent is the PatientStatusInfoEntries container keeps groupId null because
      // that parent fails the instanceof test.
      CodeObject parent = getParent();

      if (parent != null && parent instanceof PatientStatusInfoEntry)
      {
         groupId = parent.getKey();
      }

      // Filled with the active child entries of this class; getPatientStatusInfoEntries returns
      // this same list.
      patientStatusInfoEntries = patientStatusInfoEntriesCfg.value(this).getList();
   }

   /**
    * Returns whatever map getAttributes gives, bypassing the typed configs above and the values
    * passed to them.
    */
   public HashMap<String, String> getProperties()
   {
      return getAttributes();
   }

   /**
    * Returns the executorId.
    *
    * @return the executorId.
    */
   public String getExecutorId()
   {
      return executorId;
   }

   /**
    * Returns the displayName.
    *
    * @return the displayName.
    */
   public String getDisplayName()
   {
      return displayName;
   }

   /**
    * Returns the groupId.
    *
    * @return the groupId.
    */
   public String getGroupId()
   {
      return groupId;
   }

   /**
    * Returns the resultId.
    *
    * @return the resultId.
    */
   public String getResultId()
   {
      return resultId;
   }

   /**
    * Returns the defaultStatus.
    *
    * @return the defaultStatus.
    */
   public String getDefaultStatus()
   {
      return defaultStatus;
   }

   /**
    * Returns the action.
    *
    * @return the action.
    */
   public String getAction()
   {
      return action;
   }

   /**
    * Returns the flagType.
    *
    * @return the flagType.
    */
   public String getFlagType()
   {
      // STATIC until afterInitCS copies the configured value.
      return flagType;
   }

   /**
    * Returns the patientStatusInfoEntries.
    *
    * @return the patientStatusInfoEntries.
    */
   public List<PatientStatusInfoEntry> getPatientStatusInfoEntries()
   {
      // Null if afterInitCS has not run.
      return patientStatusInfoEntries;
   }

   /**
    * Returns the order.
    *
    * @return the order.
    */
   public int getOrder()
   {
      // 999 unless afterInitCS has read another value.
      return order;
   }

   /**
    * Returns the statusIfNoResultAvailable.
    *
    * @return the statusIfNoResultAvailable.
    */
   public String getStatusIfNoResultAvailable()
   {
      // UNKNOWN until afterInitCS has run.
      return statusIfNoResultAvailable;
   }
}
