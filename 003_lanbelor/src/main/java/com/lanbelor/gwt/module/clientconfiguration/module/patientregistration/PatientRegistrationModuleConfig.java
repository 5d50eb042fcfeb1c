/*
 * Loads the patient registration module's settings: treatment relationship creation options, local
 * patient id generation flags, the table collapse string, whether a local working domain id is
 * required, and which domains may be created. The static initializer registers the class under
 * MODULE_PATIENT_REGISTRATION and builds one shared descriptor per setting. afterInitCS completes
 * the parent's setup and copies the plain values. It then turns the two text settings into enum
 * constants and wraps any parse failure in a CodeSystemException. Until afterInitCS runs, the
 * getters return the field initializers.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientregistration;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.module.patientdata.PatientDataBaseModuleConfig;

public class PatientRegistrationModuleConfig extends PatientDataBaseModuleConfig {

    private static final long serialVersionUID = -4416044530025676132L;

    @GwtIncompatible
    private static final COBCfg<TreatmentRelationshipCreation> treatmentRelationshipCreationCfg;

    @GwtIncompatible
    private static final AttrCfgBool generateLocalPatientIdCfg;

    @GwtIncompatible
    private static final AttrCfgBool removableGeneratedLocalPatientIdCfg;

    @GwtIncompatible
    private static final AttrCfgStr tablePidCollapseBehaviorCfg;

    @GwtIncompatible
    private static final AttrCfgStr generateLocalPatientIdBehaviorCfg;

    @GwtIncompatible
    private static final AttrCfgBool localWorkingDomainRequiredCfg;

    @GwtIncompatible
    private static final AttrCfgStr creatableDomainsModeCfg;

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_PATIENT_REGISTRATION.getName(), PatientRegistrationModuleConfig.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
        PatientDataBaseModuleConfig.init();
        // Invoking the static init() declared on TreatmentRelationshipCreation initializes that
        // class. Its registration and descriptors therefore exist before the descriptor below
        // refers to the class and instantiates it.
        TreatmentRelationshipCreation.init();

        // Selected by a class filter rather than a name; its default argument is a
        // TreatmentRelationshipCreation instance created once, here in the static initializer.
        treatmentRelationshipCreationCfg =
                new COBCfg<TreatmentRelationshipCreation>(new COBIteratorFilterClass(TreatmentRelationshipCreation.class), PatientRegistrationModuleConfig.class,
                        COBCfgValueBase.COBCfgValueResolver.COB_ONLY, TreatmentRelationshipCreation.class, new TreatmentRelationshipCreation(), false,
                        "Configures the treatment relationship creation when registering a patient");
        // The default argument is true while the field below starts false; afterInitCS assigns the
        // resolved value to the field.
        generateLocalPatientIdCfg =
                new AttrCfgBool("generateLocalPatientId", PatientRegistrationModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false,
                        "If a local patientId should be generated and initially added to the patient.");
        removableGeneratedLocalPatientIdCfg =
                new AttrCfgBool("removableGeneratedLocalPatientId", PatientRegistrationModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false,
                        "If the generated and initially added local patientId should be removable.");
        // Same attribute name as in PatientDetailModuleConfig, but owned by this class, with a
        // null default argument.
        tablePidCollapseBehaviorCfg = new AttrCfgStr("tablePidCollapseBehavior", PatientRegistrationModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false,
                "The collapse behavior of the patient id table.");
        // Stored as text with the constant's name as its default and parsed into the enum in
        // afterInitCS. PRE_FILL is concatenated without name(), which yields the same text because
        // the enum does not override toString.
        generateLocalPatientIdBehaviorCfg =
                new AttrCfgStr("generateLocalPatientIdBehavior", PatientRegistrationModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, GenerateLocalPatientIdBehavior.ADD
                        .name(), false,
                        "Defines what happens with the generated local patient id. Possible values: "
                                + GenerateLocalPatientIdBehavior.ADD.name() + " (add the generated id directly to the table),  "
                                + GenerateLocalPatientIdBehavior.PRE_FILL + " (pre fill the 'Add patient identifier' function)");
        localWorkingDomainRequiredCfg =
                new AttrCfgBool("localWorkingDomainRequired", PatientRegistrationModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false,
                        "Indicates if the patient should be checked for an existing id, which uses the local working domain (if available), before trying to perform an insert.");
        // Follows the same text-then-enum pattern as above, with the name of DEFAULT as the
        // default argument.
        creatableDomainsModeCfg =
                new AttrCfgStr("creatableDomainsMode", PatientRegistrationModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CreatableDomainsMode.DEFAULT.name(), false,
                        "Defines which patient identifiers will be made available for selection. Possible values: "
                                + CreatableDomainsMode.DEFAULT.name() + " (Combination of local working domain, if available, and configured creatable domains minus the configured 'not creatable' domains),  "
                                + CreatableDomainsMode.ONLY_LOCAL.name() + " (Only the local working domain, if available, minus the configured 'not creatable' domains), "
                                + CreatableDomainsMode.ONLY_CREATABLE.name() + " (Only the configured creatable domains minus the configured 'not creatable' domains)");

    }

    public static void init() {
        // Nothing to do
    }

    protected TreatmentRelationshipCreation treatmentRelationshipCreation = null;

    protected boolean generateLocalPatientId = false;

    protected boolean removableGeneratedLocalPatientId = false;

    protected String tablePidCollapseBehavior = null;

    /**
     * Stays null if parsing the configured text throws in afterInitCS.
     */
    protected GenerateLocalPatientIdBehavior generateLocalPatientIdBehavior = null;

    /**
     * Starts true, unlike the other boolean fields, which matches its descriptor's true default
     * argument; afterInitCS overwrites it either way.
     */
    protected boolean localWorkingDomainRequired = true;

    protected CreatableDomainsMode creatableDomainsMode = null;

    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
        this.treatmentRelationshipCreation = treatmentRelationshipCreationCfg.value(this);
        this.generateLocalPatientId = generateLocalPatientIdCfg.value(this);
        this.removableGeneratedLocalPatientId = removableGeneratedLocalPatientIdCfg.value(this);
        this.tablePidCollapseBehavior = tablePidCollapseBehaviorCfg.value(this);
        this.localWorkingDomainRequired = localWorkingDomainRequiredCfg.value(this);
        // The configured text is upper-cased before valueOf, so "pre_fill" becomes "PRE_FILL" and
        // maps to PRE_FILL. An unknown name such as "prefill" makes valueOf throw
        // IllegalArgumentException, and a null value fails on toUpperCase; both are caught below.
        try {
            this.generateLocalPatientIdBehavior = GenerateLocalPatientIdBehavior.valueOf(generateLocalPatientIdBehaviorCfg.value(this).toUpperCase());
        } catch (Exception e) {
            // Rethrows the failure as a CodeSystemException that names the descriptor, the caller
            // hierarchy from buildCfgHierarchyInfo and the original message, and keeps the cause.
            throw new CodeSystemException("Problem loading config for: " + generateLocalPatientIdBehaviorCfg.toString() + " - caller: " + this.buildCfgHierarchyInfo()
                    + " - reason: '" + e.getMessage() + "'", e);
        }
        // Runs only if the previous parse succeeded; when that one throws, creatableDomainsMode
        // keeps its null initializer. The same upper-casing applies, so "only_local" maps to
        // ONLY_LOCAL.
        try {
            this.creatableDomainsMode = CreatableDomainsMode.valueOf(creatableDomainsModeCfg.value(this).toUpperCase());
        } catch (Exception e) {
            throw new CodeSystemException("Problem loading config for: " + creatableDomainsModeCfg.toString() + " - caller: " + this.buildCfgHierarchyInfo()
                    + " - reason: '" + e.getMessage() + "'", e);
        }
    }

    public TreatmentRelationshipCreation getTreatmentRelationshipCreation() {
        return treatmentRelationshipCreation;
    }

    public boolean isGenerateLocalPatientId() {
        return generateLocalPatientId;
    }

    public boolean isRemovableGeneratedLocalPatientId() {
        return removableGeneratedLocalPatientId;
    }

    public String getTablePidCollapseBehavior() {
        return tablePidCollapseBehavior;
    }

    public GenerateLocalPatientIdBehavior getGenerateLocalPatientIdBehavior() {
        return generateLocalPatientIdBehavior;
    }

    public boolean isLocalWorkingDomainRequired() {
        return localWorkingDomainRequired;
    }

    public CreatableDomainsMode getCreatableDomainsMode() {
        return creatableDomainsMode;
    }

}
