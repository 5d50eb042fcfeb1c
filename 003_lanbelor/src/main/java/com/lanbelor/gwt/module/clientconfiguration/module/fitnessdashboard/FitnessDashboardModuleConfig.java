/*
 * Holds the fitness dashboard module's configuration: the domain a patient must have to be
 * queried, the observation codes used as query arguments, and the FHIR parser version. The static
 * block registers this class and a "FHIRParserVersion" StringValue entry with COBClassModel, and
 * initializes FitnessObservationCodes. Three COBCfg descriptors, left out of GWT client
 * compilation, are read once in afterInitCS into plain fields that the getters return, so every
 * getter returns null until afterInitCS has run.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.fitnessdashboard;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.StringValue;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class FitnessDashboardModuleConfig extends SpiritGwtApplicationModuleConfig
{
   private static final long serialVersionUID = 8341181369550319366L;

   // Values that can be configured as the FHIR-Version used by the parser.
   public static final String FHIR_PARSER_VERION_1_0_0 = "1.0.0";
   public static final String FHIR_PARSER_VERION_3_0_1 = "3.0.1";

   static
   {
      // The class definition is keyed by the name of the MODULE_FITNESS_DASHBOARD resource.
      COBClassModel.instance().addClassDef(ModuleResource.MODULE_FITNESS_DASHBOARD.getName(), FitnessDashboardModuleConfig.class,
                                           "The client-side configuration of the SpiritGwtApplicationModule");
      // "FHIRParserVersion" is the same name that fhirParserVersionCfg uses as its index filter.
      COBClassModel.instance().addClassDef("FHIRParserVersion", StringValue.class,
                                           "The FHIR-Version to use for the parser");
      // init() has no body, so this call only forces FitnessObservationCodes to initialize, which
      // runs its static registration block.
      FitnessObservationCodes.init();
   }

   // CodeSystem-Config
   @GwtIncompatible private static final COBCfg<Domain>         domainCfg                 = new COBCfg<>(
         new COBIteratorFilterClass(Domain.class), FitnessDashboardModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
         Domain.class, null /* default-value */, false,
         "Configures which domain the patient needs to have to be able to query.");
   /**
    * Like domainCfg, this passes null as its default, and afterInitCS stores its result as
    * returned.
    */
   @GwtIncompatible private static final COBCfg<FitnessObservationCodes> fitnessObservationCodesCfg = new COBCfg<>(
         new COBIteratorFilterClass(FitnessObservationCodes.class), FitnessDashboardModuleConfig.class,
         COBCfgValueBase.COBCfgValueResolver.COB_ONLY, FitnessObservationCodes.class, null /* default-value */,
         false, "The ObservationCodes used as query arguments.");
   /**
    * This passes a fresh StringValue as its default, and afterInitCS calls getValue() directly on
    * what value(this) returns.
    */
   @GwtIncompatible private static final COBCfg<StringValue>  fhirParserVersionCfg      = new COBCfg<>(
         new COBIteratorFilterIndexed("FHIRParserVersion"), FitnessDashboardModuleConfig.class,
         COBCfgValueBase.COBCfgValueResolver.COB_ONLY, StringValue.class, new StringValue(), false,
         "The FHIR-Version to use for the parser");

   /**
    * A call only forces class initialization, which runs the static block above.
    */
   public static void init()
   {
   }

   // FITNESS-DASHBOARD-MODULE-CONFIG
   protected Domain                 domain                 = null;
   protected FitnessObservationCodes fitnessObservationCodes = null;
   protected String fhirParserVersion = null;

   @GwtIncompatible @Override
   public void afterInitCS() throws CodeSystemException
   {
      // Base-class initialization runs before this class reads its three settings.
      super.afterInitCS();

      // FITNESS-DASHBOARD-MODULE-CONFIG
      domain = domainCfg.value(this);
      fitnessObservationCodes = fitnessObservationCodesCfg.value(this);
      // Only the unwrapped String is kept, so getFhirParserVersion returns a String rather than a
      // StringValue.
      fhirParserVersion = fhirParserVersionCfg.value(this).getValue();
   }
   public Domain getDomain()
   {
      return domain;
   }

   public FitnessObservationCodes getFitnessObservationCodes()
   {
      return fitnessObservationCodes;
   }

   public String getFhirParserVersion()
   {
      return fhirParserVersion;
   }
}
