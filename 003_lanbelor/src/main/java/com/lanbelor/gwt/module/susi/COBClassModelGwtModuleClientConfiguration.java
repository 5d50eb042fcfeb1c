/*
 * Forces the static initialization of each listed GWT client configuration class by naming it in a
 * single static block, so class-level setup runs before any configuration is read. Calling a
 * static method makes the JVM initialize the class that declares it, which runs that class's
 * static blocks and static field initializers. For the module configs shown, that block registers
 * the class with COBClassModel under its ModuleResource name with a description text. The init()
 * methods called here have empty bodies, so the call is only the trigger. This class's own public
 * init() is likewise empty and serves to run this block once per class loader.
 */
package com.lanbelor.gwt.module.susi;

/**
 * Central model class to handle all GWT client configurations
 * <p>
 * Every needed configuration is initialized here statically by calling the
 * <code>init()</code> method of its module config class.
 * 
 */
public final class COBClassModelGwtModuleClientConfiguration {
   /**
    * all static initializations of the modules that are necessary
    */
   static {
      // SpiritGwtApplication
      com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig.init();

      // SpiritGwtApplicationInit
      com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationInitConfig.init();

      // SpiritGwtApplicationModule
      com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig.init();

      // SpiritAdminCentre
      com.lanbelor.gwt.module.clientconfiguration.application.admincentre.SpiritAdminCentreConfig.init();

      // Each class is initialized only once per class loader, so a call repeated in this list, or
      // a class already initialized elsewhere, has no further effect. The list only decides which
      // classes are certain to be registered by the time this block finishes.
      com.lanbelor.gwt.module.clientconfiguration.module.admincentre.about.AboutModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.admincentre.log.LogModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.admincentre.overview.OverviewModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.admincentre.tools.ToolsModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.licensing.LicensingManagementModuleConfig.init();

      // A configuration class added to the application needs its own line here and its own static
      // init() declaration. If init() is only inherited, the call initializes the declaring
      // superclass, and the subclass's static registration never runs.
      com.lanbelor.gwt.module.clientconfiguration.module.forwardqueue.ForwardQueueOverviewModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.forwardqueue.ForwardQueueGranularModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.forwardqueue.ForwardQueueDetailModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.dashboard.DashboardModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.auditviewer.AuditViewerModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.home.HomeModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.treatmentrelationshipservice.TreatmentRelationshipServiceModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.application.transaktionslognoebis.SpiritTransaktionslogNoebisConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.transaktionslognoebis.TransaktionslogNoebisModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.transactionlog.TransactionlogDetailModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.transaktionslognoebis.TransaktionslogNoebisDetailsModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.transactionlog.TransactionlogOverviewModuleConfig.init();

      // Clearing Manager
      com.lanbelor.gwt.module.clientconfiguration.application.clearingmanager.SpiritClearingManagerConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.clearingmanager.ClearingManagerDuplicateSearchDetailsModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.clearingmanager.ClearingManagerDuplicateSearchModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.clearingmanager.ClearingManagerNZSearchDetailsModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.clearingmanager.ClearingManagerNZSearchModuleConfig.init();

      // Patient Portal
      com.lanbelor.gwt.module.clientconfiguration.application.patientportal.SpiritPatientPortalConfig.init();

      // Health Portal
      com.lanbelor.gwt.module.clientconfiguration.application.healthportal.SpiritHealthPortalConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.patientsearch.PatientSearchModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.patientdetails.PatientDetailModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.patientregistration.PatientRegistrationModuleConfig.init();

      // Each document search variant is listed separately because initializing a subclass also
      // initializes its superclass, but initializing a superclass never initializes its
      // subclasses.
      com.lanbelor.gwt.module.clientconfiguration.module.documentsearch.DocumentSearchModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.documentsearch.DocumentSearchFilteredModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.documentsearch.DocumentSearchEBMPModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.documentsearch.DocumentSearchAttestModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.documentsearch.DocumentSearchFullTextModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.documentsearch.DocumentSearchMedictionListModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.documentsearch.DocumentSearchVaccinationModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.documentsearch.DocumentSearchVaccinationListModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit.DocumentSubmitModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit.DocumentTemplateSubmitModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit.DocumentFormFillerModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.documentdetail.DocumentDetailModuleConfig.init();

      // VaccinationImportModuleConfig extends this class, so initializing it would run this block
      // first anyway. Both lines stay because each class registers under its own resource name,
      // MODULE_VACCINATION_SUBMIT and MODULE_VACCINATION_IMPORT, with the same description text.
      com.lanbelor.gwt.module.clientconfiguration.module.vaccinationsubmit.VaccinationSubmitModuleConfig.init();
      // This class declares its own empty init(), so this call runs the subclass's static block
      // after the superclass's. Its afterInitCS adds nothing to the inherited one. Instances
      // therefore expose the same vaccination template, treatment and document-code attributes as
      // the submit module, and each getter builds its attribute definition anew and resolves the
      // value on every call.
      com.lanbelor.gwt.module.clientconfiguration.module.vaccinationsubmit.VaccinationImportModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.patientmerge.PatientMergeModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.gpdata.GPDataModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.fitnessdashboard.FitnessDashboardModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.fitnessdashboard.FitnessDetailsModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.application.spiritforms.SpiritFormsConfig.init();

      // Consent Management
      com.lanbelor.gwt.module.clientconfiguration.module.consentmanagement.ConsentManagementModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.onboarding.OnboardingModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.a2r2.A2R2ModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.startpage.StartPageModuleConfig.init();
      // Initializing this class first registers it under MODULE_USER_PROFILE and then, in textual
      // order, builds the domainCfg attribute definition. An instance's afterInitCS later resolves
      // its Domain through that shared definition. The regex fields and the SMS flag are not read
      // from the CodeSystem there; they keep their defaults until set, and the SMS flag starts as
      // true.
      com.lanbelor.gwt.module.clientconfiguration.module.userprofile.UserProfileModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.application.hpdadministrator.SpiritHpdAdministratorConfig.init();

      // Search configs come in generic, Hpd and Mcsd variants. Each variant is a separate class
      // with its own line, since initializing one sibling does not initialize another.
      com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.OrganizationSearchModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdOrganizationSearchModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.McsdOrganizationSearchModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.McsdOrganizationFacilitySearchModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.PractitionerSearchModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdPractitionerSearchModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.McsdPractitionerSearchModuleConfig.init();

      // The edit configs follow the same pattern of generic, Hpd and Mcsd variants as the search
      // configs above, each listed on its own line.
      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.OrganizationEditModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdOrganizationEditModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.McsdOrganizationEditModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.McsdOrganizationFacilityEditModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HealthcareServiceEditModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdHealthcareServiceEditModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.McsdHealthcareServiceEditModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.PractitionerEditModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdPractitionerEditModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.McsdPractitionerEditModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdImporterModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.application.applicationcockpit.SpiritApplicationCockpitConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.cpsearch.CareProviderSearchModuleConfig.init();
      com.lanbelor.gwt.module.clientconfiguration.module.cplocate.CareProviderLocateModuleConfig.init();

      com.lanbelor.gwt.module.clientconfiguration.module.smartonboarding.SmartOnboardingModuleConfig.init();
      // This class registers under MODULE_XDS_VIEWER. It defines no attributes, and its
      // afterInitCS only delegates to the base module config.
      com.lanbelor.gwt.module.clientconfiguration.module.xdsviewer.XdsViewerModuleConfig.init();
   }

   /**
    * Proxy initialization method of this class
    */
   public static void init() {
   }

   /**
    * Empty instance counterpart of init(). Creating the instance needed to call it already runs
    * the static block above, just as the static init() does.
    */
   public void initNonStatic() {
   }
}
