/*
 * Extends the named, nullable validation config with rules for strings: an example format, a
 * general regex and a server-only regex, whether blank is allowed, whether the value is sensitive,
 * activation conditions and an editable flag. The static block registers the class with
 * COBClassModel, and afterInitCS, after running the parent's version, loads each of these fields
 * from its static descriptor. The class also defines key constants for individual data items and
 * one activation condition. DataValidator reads the getters to decide whether a value is checked
 * and how.
 */
package com.lanbelor.ehr.base.common.datavalidation.config;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.user.client.rpc.GwtTransient;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.AttrCfgStrList;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.common.gson.SpiritGsonExpose;

import java.util.List;

public class StringValidationInfo extends DataValidationInfo {

    private static final long serialVersionUID = -7374892796155798148L;

    public static void init () {
    }

    static {
        COBClassModel.instance().addClassDef("StringValidationInfo", StringValidationInfo.class, "StringValidationInfo");
    }

    /**
     * These first three keys lack the dataValidationInfo prefix that the remaining data keys
     * share.
     */
    public static final String PURPOSE_OF_USE = "purposeOfUse";
    public static final String REGISTRATION_TYPE = "registrationType";
    public static final String REGISTRATION_OPTIONS = "registrationOptions";
    public static final String KVNR = "dataValidationInfoKvnr";
    public static final String SSN = "dataValidationInfoSsn";
    public static final String BIRTHDATE = "dataValidationInfoBirthdate";
    public static final String EMAIL = "dataValidationInfoEmail";
    public static final String FAMILY_NAME = "dataValidationInfoFamilyName";
    public static final String GIVEN_NAME = "dataValidationInfoGivenName";
    public static final String GENDER = "dataValidationInfoGender";
    public static final String TELEPHONE = "dataValidationInfoTelephone";
    public static final String PASSWORD = "dataValidationInfoPassword";
    public static final String PASSWORD_REPEAT = "dataValidationInfoPasswordRepeat";
    public static final String USERNAME = "dataValidationInfoUsername";
    public static final String VERIFICATION_CODE = "dataValidationInfoVerificationCode";
    public static final String CITIZENSHIP = "dataValidationInfoCitizenship";
    public static final String COUNTRY = "dataValidationInfoCountry";
    public static final String CITY = "dataValidationInfoCity";
    public static final String STREET = "dataValidationInfoStreet";
    public static final String POSTAL_CODE = "dataValidationInfoPostalCode";

    public static final String COUNTRY_BILLING = "dataValidationInfoCountryBilling";
    public static final String CITY_BILLING = "dataValidationInfoCityBilling";
    public static final String STREET_BILLING = "dataValidationInfoStreetBilling";
    public static final String POSTAL_CODE_BILLING = "dataValidationInfoPostalCodeBilling";

    public static final String COMPANY_NAME_BILLING = "dataValidationInfoCompanyNameBilling";
    public static final String VAT_ID_BILLING = "dataValidationInfoVatIdBilling";

    public static final String NAME_ORGANISATION = "dataValidationInfoNameOrganisation";
    public static final String CONTACT_PERSON_ORGANISATION = "dataValidationInfoContactPersonOrganisation";
    public static final String TELEPHONE_ORGANISATION = "dataValidationInfoTelephoneOrganisation";
    public static final String EMAIL_ORGANISATION = "dataValidationInfoEmailOrganisation";
    public static final String VAT_ID_ORGANISATION = "dataValidationInfoVatIdOrganisation";

    public static final String ALLOW_SCIENCE = "dataValidationInfoAllowScience";

    public static final String PATIENT_ID = "dataValidationInfoPatientId";

    public static final String FAMILY_NAME_CONTACT_PERSON = "dataValidationInfoFamilyNameContactPerson";
    public static final String GIVEN_NAME_CONTACT_PERSON = "dataValidationInfoGivenNameContactPerson";
    public static final String GENDER_CONTACT_PERSON = "dataValidationInfoGenderContactPerson";
    public static final String TELEPHONE_CONTACT_PERSON = "dataValidationInfoTelephoneContactPerson";
    public static final String EMAIL_CONTACT_PERSON = "dataValidationInfoEmailContactPerson";

    public static final String DESCRIPTION_ORGANISATION = "dataValidationInfoDescriptionOrganisation";
    public static final String UNIQUE_IDENTIFIER_ORGANISATION = "dataValidationInfoUniqueIdentifierOrganisation";
    public static final String UNIQUE_IDENTIFIER_ORGANISATION_USER = "dataValidationInfoUniqueIdentifierOrganisationUser";

    public static final String HOUSEHOLD_ID = "dataValidationInfoHouseholdId";
    public static final String TESTKIT_ID = "dataValidationInfoTestKitId";

    public static final String USER_PHOTO = "dataValidationInfoUserPhoto";

    public static final String PREVIOUS_INFECTION_DATE = "dataValidationInfoPreviousInfectionDate";

    public static final String HOUSE_NUMBER = "dataValidationInfoHouseNumber";
    public static final String HOUSE_NUMBER_BILLING = "dataValidationInfoHouseBilling";

    public static final String PASSPORT_ID = "dataValidationInfoPassportId";
    public static final String PROJECT_IDENTIFIER = "dataValidationInfoProjectIdentifier";

    public static final String UNIQUE_IDENTIFIER = "dataValidationInfoUniqueIdentifier";

    public static final String PATIENT_ID_REG = "dataValidationInfoPatientIdReg";

    // Conditions
    public static final String ACTIVATION_CONDITION_BILLING_ADDRESS = "billingAddress";

    /**
     * DataValidator puts this in its error text in place of the regex when it is non-blank.
     */
    protected @SpiritGsonExpose String formatExample = null;
    /**
     * Serves as the fallback pattern when formatRegexServer is null or blank.
     */
    protected @SpiritGsonExpose String formatRegex = null;
    /**
     * Holds true until afterInitCS loads the configured value; see isAllowEmpty for how
     * DataValidator treats blanks.
     */
    protected @SpiritGsonExpose boolean allowEmpty = true;
    /**
     * When true, DataValidator passes the data through sensitiveData before logging it, instead of
     * logging it raw.
     */
    protected @SpiritGsonExpose boolean isSensitive = false;

    protected String invalidRegexMessage;

    /**
     * Marked GwtTransient and GwtIncompatible, so it is neither sent in GWT RPC nor present in
     * GWT-compiled code. DataValidator treats null or empty as "always check".
     */
    @GwtTransient
    @GwtIncompatible
    protected List<String> activationConditions;

    /**
     * Server-only like activationConditions; DataValidator prefers it over formatRegex whenever it
     * is non-blank.
     */
    @GwtTransient
    @GwtIncompatible
    protected String formatRegexServer;

    protected @SpiritGsonExpose boolean isEditable = false;

    /**
     * Each descriptor ties one configuration attribute name to this class with the COB_ONLY
     * resolver; afterInitCS reads every one of them through value(this).
     */
    @GwtIncompatible
    private static final AttrCfgStr formatExampleCfg = new AttrCfgStr("formatExample", StringValidationInfo.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "An example of an valid format of this String");

    @GwtIncompatible
    private static final AttrCfgStr formatRegexCfg = new AttrCfgStr("formatRegex", StringValidationInfo.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The regex to validate this String");

    @GwtIncompatible
    private static final AttrCfgBool allowEmptyCfg = new AttrCfgBool("allowEmpty", StringValidationInfo.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "If the String is allowed to be empty");

    @GwtIncompatible
    private static final AttrCfgBool isSensitiveCfg = new AttrCfgBool("isSensitive", StringValidationInfo.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If the String is allowed to be logged");

    @GwtIncompatible
    private static final AttrCfgStrList activationConditionsCfg = new AttrCfgStrList("activationConditions", StringValidationInfo.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "Conditional activation");

    @GwtIncompatible
    private static final AttrCfgStr invalidRegexMessageCfg = new AttrCfgStr("invalidRegexMessage", StringValidationInfo.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The error message, when the regex is invalid");

    @GwtIncompatible
    private static final AttrCfgStr formatRegexServerCfg = new AttrCfgStr("formatRegexServer", StringValidationInfo.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The regex to validate this String on the server.");

    @GwtIncompatible
    private static final AttrCfgBool isEditableCfg = new AttrCfgBool("isEditable", StringValidationInfo.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If the String is allowed to be empty");

    @Override
    @GwtIncompatible
    public void afterInitCS () throws CodeSystemException {
        // Runs first so that name and allowNull from DataValidationInfo are loaded before the
        // string-specific fields.
        super.afterInitCS();
        formatExample = (String) formatExampleCfg.value(this);
        formatRegex = (String) formatRegexCfg.value(this);
        // A Boolean cast unboxed into the primitive field, unlike the String fields, which are
        // assigned as returned.
        allowEmpty = (Boolean) allowEmptyCfg.value(this);
        invalidRegexMessage = (String) invalidRegexMessageCfg.value(this);
        isSensitive = (Boolean) isSensitiveCfg.value(this);
        // The cast is unchecked; the list is stored as returned by the descriptor without copying.
        activationConditions = (List<String>) activationConditionsCfg.value(this);
        formatRegexServer = (String) formatRegexServerCfg.value(this);
        isEditable = (Boolean) isEditableCfg.value(this);
    }

    public String getFormatExample() {
        return formatExample;
    }

    public String getFormatRegex() {
        return formatRegex;
    }

    /**
     * True lets a blank value pass DataValidator; any other value is still checked against the
     * format.
     */
    public boolean isAllowEmpty() {
        return allowEmpty;
    }

    public boolean isSensitive() {
        return isSensitive;
    }

    /**
     * Exists only in the server build because the field it returns is GwtIncompatible.
     */
    @GwtIncompatible
    public List<String> getActivationConditions() {
        return activationConditions;
    }

    public String getInvalidRegexMessage() {
        return invalidRegexMessage;
    }

    /**
     * Like getActivationConditions, this is available only outside GWT-compiled code.
     */
    @GwtIncompatible
    public String getFormatRegexServer() {
        return formatRegexServer;
    }

    public boolean isEditable() {
        return isEditable;
    }
}
