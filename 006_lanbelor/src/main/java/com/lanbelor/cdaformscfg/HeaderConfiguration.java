/*
 * Holds the header settings of a document: one referral OID string and seven Boolean flags whose
 * names end in ShowCode. The static block registers the class as HeaderConfiguration and creates
 * one COBCfg accessor per setting, each keyed by an indexed filter whose name matches its
 * description. afterInitCS resolves all eight accessors against this instance after the superclass
 * initialisation and stores the results in plain fields. The getters return those fields
 * unchanged, so every getter returns null until afterInitCS has run.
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
import com.lanbelor.codesystem.model.StringValue;

/**
 * Class for configuration of document header.
 */
public class HeaderConfiguration extends CI {

    private static final long serialVersionUID = 4770725023753826850L;

    @GwtIncompatible
    private static final COBCfg<StringValue> cobReferralOID;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobAuthorOrganizationShowCode;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobRecipientOrganizationCategoryShowCode;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobRecipientOrganizationShowCode;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobParticipantOrganizationShowCode;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobDocumentationOfOrganizationShowCode;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobReferralOrganizationCategoryShowCode;

    @GwtIncompatible
    private static final COBCfg<BoolValue> cobReferralOrganizationShowCode;

    /**
     * These are the cached results of the accessors. As instance fields they are part of the
     * serialized state, and all of them stay null until afterInitCS assigns them.
     */
    private String referralOID;

    private Boolean authorOrganizationShowCode;

    private Boolean recipientOrganizationCategoryShowCode;

    private Boolean recipientOrganizationShowCode;

    private Boolean participantOrganizationShowCode;

    private Boolean documentationOfOrganizationShowCode;

    private Boolean referralOrganizationCategoryShowCode;

    private Boolean referralOrganizationShowCode;

    static {
        // Runs once at class initialisation. Other classes can trigger it through the empty init()
        // below.
        COBClassModel.instance().addClassDef("HeaderConfiguration", HeaderConfiguration.class, "HeaderConfiguration");

        // Unlike the flags, this accessor reads a StringValue and is built with a different pair
        // of constructor arguments: null, true instead of true, false.
        cobReferralOID = new COBCfg<StringValue>(
                new COBIteratorFilterIndexed("ReferralOID"),
                HeaderConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                StringValue.class,
                null,
                true, "ReferralOID");

        // Every flag accessor is built the same way and differs only in its indexed entry name,
        // which also serves as its description.
        cobAuthorOrganizationShowCode = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("AuthorOrganizationShowCode"),
                HeaderConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "AuthorOrganizationShowCode");

        cobRecipientOrganizationCategoryShowCode = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("RecipientOrganizationCategoryShowCode"),
                HeaderConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "RecipientOrganizationCategoryShowCode");

        cobRecipientOrganizationShowCode = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("RecipientOrganizationShowCode"),
                HeaderConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "RecipientOrganizationShowCode");

        cobParticipantOrganizationShowCode = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("ParticipantOrganizationShowCode"),
                HeaderConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "ParticipantOrganizationShowCode");

        cobDocumentationOfOrganizationShowCode = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("DocumentationOfOrganizationShowCode"),
                HeaderConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "DocumentationOfOrganizationShowCode");

        cobReferralOrganizationCategoryShowCode = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("ReferralOrganizationCategoryShowCode"),
                HeaderConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "ReferralOrganizationCategoryShowCode");

        cobReferralOrganizationShowCode = new COBCfg<BoolValue>(
                new COBIteratorFilterIndexed("ReferralOrganizationShowCode"),
                HeaderConfiguration.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                BoolValue.class,
                true, false,
                "ReferralOrganizationShowCode");
    }

    /**
     * Has no body. Calling it only forces class initialisation, so the static block and its
     * registration have run before the caller continues.
     */
    public static void init() {

    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();

        // The OID is unwrapped with getValue() and stored as a String. The flags below are
        // converted with boolValue() and autoboxed into Boolean fields.
        referralOID = cobReferralOID.value(this).getValue();
        // Each of the seven flag lines follows the same pattern: resolve against this, convert
        // with boolValue(), then store.
        authorOrganizationShowCode = cobAuthorOrganizationShowCode.value(this).boolValue();
        recipientOrganizationCategoryShowCode = cobRecipientOrganizationCategoryShowCode.value(this).boolValue();
        recipientOrganizationShowCode = cobRecipientOrganizationShowCode.value(this).boolValue();
        participantOrganizationShowCode = cobParticipantOrganizationShowCode.value(this).boolValue();
        documentationOfOrganizationShowCode = cobDocumentationOfOrganizationShowCode.value(this).boolValue();
        referralOrganizationCategoryShowCode = cobReferralOrganizationCategoryShowCode.value(this).boolValue();
        referralOrganizationShowCode = cobReferralOrganizationShowCode.value(this).boolValue();
    }

    /**
     * The getters never consult the accessors, so they reflect the state as of the last
     * afterInitCS call.
     */
    public String getReferralOID() {
        return referralOID;
    }

    public Boolean getAuthorOrganizationShowCode() {
        return authorOrganizationShowCode;
    }

    public Boolean getRecipientOrganizationCategoryShowCode() {
        return recipientOrganizationCategoryShowCode;
    }

    public Boolean getRecipientOrganizationShowCode() {
        return recipientOrganizationShowCode;
    }

    public Boolean getParticipantOrganizationShowCode() {
        return participantOrganizationShowCode;
    }

    public Boolean getDocumentationOfOrganizationShowCode() {
        return documentationOfOrganizationShowCode;
    }

    public Boolean getReferralOrganizationCategoryShowCode() {
        return referralOrganizationCategoryShowCode;
    }

    public Boolean getReferralOrganizationShowCode() {
        return referralOrganizationShowCode;
    }

}
