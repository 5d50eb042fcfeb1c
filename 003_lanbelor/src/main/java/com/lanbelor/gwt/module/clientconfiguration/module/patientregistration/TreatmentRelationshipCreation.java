/*
 * Holds the treatment relationship settings used at patient registration: whether creating one is
 * allowed, its default enabled state and the default selected type name. The static initializer
 * registers the class under its simple name and builds three shared descriptors. afterInitCS
 * finishes the parent's setup and copies the resolved values into fields.
 * PatientRegistrationModuleConfig calls init() to trigger this initialization and builds an
 * instance as its descriptor default.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientregistration;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class TreatmentRelationshipCreation extends CI {

    private static final long serialVersionUID = -5691565593137698238L;

    @GwtIncompatible
    private static final AttrCfgBool allowTreatmenRelationshipCreationCfg;

    @GwtIncompatible
    private static final AttrCfgBool defaultEnabledCfg;

    @GwtIncompatible
    private static final AttrCfgStr defaultSelectedCfg;

    static {
        COBClassModel.instance().addClassDef(TreatmentRelationshipCreation.class.getSimpleName(), TreatmentRelationshipCreation.class,
                "The client-side configuration of the SpiritGwtApplicationModule");

        allowTreatmenRelationshipCreationCfg =
                new AttrCfgBool("allowTreatmenRelationshipCreation", TreatmentRelationshipCreation.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false,
                        "If it should be possible also create a treatment relationship after registering a patient");
        defaultEnabledCfg =
                new AttrCfgBool("defaultEnabled", TreatmentRelationshipCreation.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false,
                        "The default state of the treatment relationship creation");
        defaultSelectedCfg =
                new AttrCfgStr("defaultSelected", TreatmentRelationshipCreation.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false,
                        "The default selected treatment relationship type");
    }

    /**
     * Has no body; invoking it forces class initialization, which runs the static block above at
     * most once.
     */
    public static void init() {
        // Nothing to do
    }

    /**
     * These values stand until afterInitCS replaces them, so before that the getters report false,
     * false and null.
     */
    protected boolean allowTreatmenRelationshipCreation = false;

    protected boolean defaultEnabled = false;

    protected String defaultSelected = null;

    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException {
        // Parent setup runs first, and a failure there leaves all three fields at their initial
        // values.
        super.afterInitCS();
        this.allowTreatmenRelationshipCreation = allowTreatmenRelationshipCreationCfg.value(this);
        this.defaultEnabled = defaultEnabledCfg.value(this);
        this.defaultSelected = defaultSelectedCfg.value(this);
    }

    public boolean isAllowTreatmenRelationshipCreation() {
        return allowTreatmenRelationshipCreation;
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    public String getDefaultSelected() {
        return defaultSelected;
    }

}
