/*
 * Holds the twelve observation codes the fitness dashboard uses as query arguments, each stored as
 * a plain string. The static block registers this class as "FitnessObservationCodes" and a
 * "FitnessObservationCode" StringValue entry with COBClassModel. Each code has its own COBCfg
 * descriptor, left out of GWT client compilation, and each descriptor is filtered by an index
 * spelled exactly like the field it feeds. afterInitCS reads each descriptor once and unwraps its
 * StringValue into the matching field. The getters only return those fields, so each one returns
 * null until afterInitCS has run.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.fitnessdashboard;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.StringValue;

public class FitnessObservationCodes extends CI
{
   private static final long serialVersionUID = 5748874387306030191L;

   static
   {
      // FitnessDashboardModuleConfig finds instances of this class through a class filter on
      // FitnessObservationCodes, not through this registered name.
      COBClassModel.instance().addClassDef("FitnessObservationCodes", FitnessObservationCodes.class, "The ObservationCodes used as query arguments.");
      COBClassModel.instance().addClassDef("FitnessObservationCode", StringValue.class, "A ObservationCode used as query argument.");
   }

   // CodeSystem-Config
   @GwtIncompatible private static final COBCfg<StringValue> heartRateCfg             = new COBCfg<>(
         new COBIteratorFilterIndexed("heartRate"), FitnessObservationCodes.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
         StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the heartrate.");
   /**
    * This descriptor and every one after it, through flightsClimbedCfg, has the same shape as
    * heartRateCfg. Each has an index name equal to its target field, FitnessObservationCodes as
    * owner, the COB_ONLY resolver, the StringValue type with a fresh StringValue default, and the
    * same false flag. Adding a code therefore means adding a descriptor, a field, an assignment in
    * afterInitCS and a getter.
    */
   @GwtIncompatible private static final COBCfg<StringValue> distanceCfg              = new COBCfg<>(
         new COBIteratorFilterIndexed("distance"), FitnessObservationCodes.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
         StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the distance.");
   @GwtIncompatible private static final COBCfg<StringValue> energyBurnedCfg          = new COBCfg<>(
         new COBIteratorFilterIndexed("energyBurned"), FitnessObservationCodes.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
         StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the energy burned.");
   @GwtIncompatible private static final COBCfg<StringValue> stepCountCfg             = new COBCfg<>(
         new COBIteratorFilterIndexed("stepCount"), FitnessObservationCodes.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
         StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the stepcount.");
   @GwtIncompatible private static final COBCfg<StringValue> bodyFatPercentageCfg    = new COBCfg<>(
         new COBIteratorFilterIndexed("bodyFatPercentage"), FitnessObservationCodes.class,
         COBCfgValueBase.COBCfgValueResolver.COB_ONLY, StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the bodyfat percentage.");
   @GwtIncompatible private static final COBCfg<StringValue> bodyMassCfg              = new COBCfg<>(
         new COBIteratorFilterIndexed("bodyMass"), FitnessObservationCodes.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
         StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the bodymass.");
   /**
    * "bodyMassIndex" and "bodyMass" are separate settings, so the index strings must stay exact to
    * keep them apart.
    */
   @GwtIncompatible private static final COBCfg<StringValue>  bodyMassIndexCfg       = new COBCfg<>(
         new COBIteratorFilterIndexed("bodyMassIndex"), FitnessObservationCodes.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
         StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the bodymass index.");
   @GwtIncompatible private static final COBCfg<StringValue> respiratoryRateCfg          = new COBCfg<>(
         new COBIteratorFilterIndexed("respiratoryRate"), FitnessObservationCodes.class,
         COBCfgValueBase.COBCfgValueResolver.COB_ONLY, StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the respiratory rate.");
   @GwtIncompatible private static final COBCfg<StringValue> temperatureCfg             = new COBCfg<>(
         new COBIteratorFilterIndexed("temperature"), FitnessObservationCodes.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
         StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the temperature.");
   /**
    * Systolic and diastolic blood pressure are configured as two independent codes, each with its
    * own index.
    */
   @GwtIncompatible private static final COBCfg<StringValue> bloodPressureSystolicCfg  = new COBCfg<>(
         new COBIteratorFilterIndexed("bloodPressureSystolic"), FitnessObservationCodes.class,
         COBCfgValueBase.COBCfgValueResolver.COB_ONLY, StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the bloodpressure systolic.");
   @GwtIncompatible private static final COBCfg<StringValue>  bloodPressureDiastolicCfg = new COBCfg<>(
         new COBIteratorFilterIndexed("bloodPressureDiastolic"), FitnessObservationCodes.class,
         COBCfgValueBase.COBCfgValueResolver.COB_ONLY, StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the bloodpressure diastolic.");
   @GwtIncompatible private static final COBCfg<StringValue> flightsClimbedCfg     = new COBCfg<>(
         new COBIteratorFilterIndexed("flightsClimbed"), FitnessObservationCodes.class,
         COBCfgValueBase.COBCfgValueResolver.COB_ONLY, StringValue.class, new StringValue(), false,
         "The ObservationCode used as query argument for the flights climbed.");

   /**
    * A call only forces class initialization, so both class definitions are registered.
    * FitnessDashboardModuleConfig's static block relies on this to get them registered.
    */
   public static void init()
   {
   }

   // FITNESS-OBSERVATION-CODES
   protected String heartRate = null;
   /**
    * Like heartRate, this field and the ones after it start as null and are assigned only in
    * afterInitCS.
    */
   protected String distance = null;
   protected String energyBurned = null;
   protected String stepCount = null;
   protected String bodyFatPercentage = null;
   protected String bodyMass = null;
   protected String bodyMassIndex = null;
   protected String respiratoryRate = null;
   protected String temperature = null;
   protected String bloodPressureSystolic = null;
   protected String bloodPressureDiastolic = null;
   protected String flightsClimbed = null;

   @GwtIncompatible @Override
   public void afterInitCS() throws CodeSystemException
   {
      // Base-class initialization runs before any of the twelve settings are read.
      super.afterInitCS();

      // FITNESS-OBSERVATION-CODES
      heartRate = heartRateCfg.value(this).getValue();
      // Each assignment resolves one descriptor against this instance and keeps only the string
      // inside the returned StringValue.
      distance = distanceCfg.value(this).getValue();
      energyBurned = energyBurnedCfg.value(this).getValue();
      stepCount = stepCountCfg.value(this).getValue();
      bodyFatPercentage = bodyFatPercentageCfg.value(this).getValue();
      bodyMass = bodyMassCfg.value(this).getValue();
      bodyMassIndex = bodyMassIndexCfg.value(this).getValue();
      respiratoryRate = respiratoryRateCfg.value(this).getValue();
      temperature = temperatureCfg.value(this).getValue();
      bloodPressureSystolic = bloodPressureSystolicCfg.value(this).getValue();
      bloodPressureDiastolic = bloodPressureDiastolicCfg.value(this).getValue();
      flightsClimbed = flightsClimbedCfg.value(this).getValue();
   }

   /**
    * Returns the value stored by afterInitCS, or null on an instance where it has not run. The
    * same holds for every getter below.
    */
   public String getHeartRate()
   {
      return heartRate;
   }

   public String getDistance()
   {
      return distance;
   }

   public String getEnergyBurned()
   {
      return energyBurned;
   }

   public String getStepCount()
   {
      return stepCount;
   }

   public String getBodyFatPercentage()
   {
      return bodyFatPercentage;
   }

   public String getBodyMass()
   {
      return bodyMass;
   }

   /**
    * The body mass index code is returned independently of getBodyMass, and neither is derived
    * from the other.
    */
   public String getBodyMassIndex()
   {
      return bodyMassIndex;
   }

   public String getRespiratoryRate()
   {
      return respiratoryRate;
   }

   public String getTemperature()
   {
      return temperature;
   }

   /**
    * Systolic and diastolic values come back through two separate getters, each backed by its own
    * setting.
    */
   public String getBloodPressureSystolic()
   {
      return bloodPressureSystolic;
   }

   public String getBloodPressureDiastolic()
   {
      return bloodPressureDiastolic;
   }

   /**
    * This is the last of the twelve getters, backed by flightsClimbedCfg, which is the final
    * descriptor read in afterInitCS.
    */
   public String getFlightsClimbed()
   {
      return flightsClimbed;
   }
}
