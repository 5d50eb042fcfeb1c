/*
 * Reads three boolean flags (delete, update, local create) and a table collapse string for the
 * patient detail module from configuration, and holds them in instance fields. The static
 * initializer registers the class under the MODULE_PATIENT_DETAIL resource name, calls
 * PatientDataBaseModuleConfig.init(), then builds one shared descriptor per setting. The getters
 * only reflect configuration after afterInitCS has run, because it first completes the parent's
 * setup and then copies each descriptor's resolved value into the matching field.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientdetails;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.module.patientdata.PatientDataBaseModuleConfig;

public class PatientDetailModuleConfig extends PatientDataBaseModuleConfig {

    private static final long serialVersionUID = -9209110347136330543L;

    @GwtIncompatible
    private static final AttrCfgBool allowDeleteCfg;

    @GwtIncompatible
    private static final AttrCfgBool allowUpdateCfg;

    @GwtIncompatible
    private static final AttrCfgBool allowCreateLocalCfg;

    @GwtIncompatible
    private static final AttrCfgStr tablePidCollapseBehaviorCfg;

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_PATIENT_DETAIL.getName(), PatientDetailModuleConfig.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
        PatientDataBaseModuleConfig.init();

        // All three boolean descriptors are built with false as their default argument, which
        // matches the field initializers below.
        allowDeleteCfg =
                new AttrCfgBool("allowDelete", PatientDetailModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be possible to delete the patient");
        allowUpdateCfg =
                new AttrCfgBool("allowUpdate", PatientDetailModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be possible to update the patient");
        allowCreateLocalCfg =
                new AttrCfgBool("allowCreateLocal", PatientDetailModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be possible to craete the patient local");
        // Uses the same attribute name as the descriptor in PatientRegistrationModuleConfig, but
        // this class is its owner; the default argument is null.
        tablePidCollapseBehaviorCfg = new AttrCfgStr("tablePidCollapseBehavior", PatientDetailModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false,
                "The collapse behavior of the patient id table.");
    }

    public static void init() {
        // Nothing to do
    }

    /**
     * These values are placeholders until afterInitCS overwrites them, so a getter called earlier
     * returns false or null.
     */
    protected boolean allowDelete = false;

    protected boolean allowUpdate = false;

    protected boolean allowCreateLocal = false;

    protected String tablePidCollapseBehavior = null;

    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException {
        // Parent setup completes before any field here is assigned; if it throws, no field in this
        // class changes.
        super.afterInitCS();
        this.allowDelete = allowDeleteCfg.value(this);
        this.allowUpdate = allowUpdateCfg.value(this);
        this.allowCreateLocal = allowCreateLocalCfg.value(this);
        this.tablePidCollapseBehavior = tablePidCollapseBehaviorCfg.value(this);
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public boolean isAllowUpdate() {
        return allowUpdate;
    }

    public boolean isAllowCreateLocal() {
        return allowCreateLocal;
    }

    public String getTablePidCollapseBehavior() {
        return tablePidCollapseBehavior;
    }
}
