/*
 * Holds four Boolean flags for a document body, read from the code-system configuration when the
 * object is initialised. The static block registers the class with COBClassModel as
 * BodyConfiguration and builds one COBCfg<BoolValue> accessor per flag, each picking its entry
 * through an indexed filter name. afterInitCS resolves every accessor against this instance and
 * caches the results in Boolean fields, which the getters return; before that call all four
 * getters return null.
 */
package com.lanbelor.cdaformscfg;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.BoolValue;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;

/**
 * Class for configuration of document body.
 */
public class BodyConfiguration extends CI {

    private static final long serialVersionUID = 7150536517249958603L;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobEDDispositionOrganizationShowCode;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobAssessmentsOrganizationShowCode;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobAppendForm;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobAppendPackage;

    private Boolean edDispositionOrganizationShowCode;

    private Boolean assessmentsOrganizationShowCode;

    private Boolean appendForm;

    private Boolean appendPackage;

    static {
        // Runs once, when the class is first initialised, for example through a call to the empty
        // init() below.
        COBClassModel.instance().addClassDef("BodyConfiguration", BodyConfiguration.class, "BodyConfiguration");

        cobEDDispositionOrganizationShowCode = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("EDDispositionOrganizationShowCode"),
                BodyConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "EDDispositionOrganizationShowCode");

        cobAssessmentsOrganizationShowCode = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("AssessmentsOrganizationShowCode"),
                BodyConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "AssessmentsOrganizationShowCode");

        cobAppendForm = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("AppendForm"),
                BodyConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "AppendForm");

        cobAppendPackage = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("AppendPackage"),
                BodyConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "AppendPackage");
    }

    /**
     * Has no body. A call to it only forces class initialisation, which runs the static block and
     * its registration if they have not run yet.
     */
    public static void init() {

    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();

        // Each value(this) result is converted with boolValue() and autoboxed into its Boolean
        // field, so after this method the getters no longer return null.
        edDispositionOrganizationShowCode = (cobEDDispositionOrganizationShowCode.value(this)).boolValue();
        assessmentsOrganizationShowCode = (cobAssessmentsOrganizationShowCode.value(this)).boolValue();
        appendForm = cobAppendForm.value(this).boolValue();
        appendPackage = cobAppendPackage.value(this).boolValue();
    }

    public Boolean getEdDispositionOrganizationShowCode() {
        return edDispositionOrganizationShowCode;
    }

    public Boolean getAssessmentsOrganizationShowCode() {
        return assessmentsOrganizationShowCode;
    }

    public Boolean getAppendForm() {
        return appendForm;
    }

    public Boolean getAppendPackage() {
        return appendPackage;
    }

}
