/*
 * Maps each supported claim to three strings: an XML Schema data-type URI, a claim-name URN and an
 * attribute-name URN. createClaim turns a constant and a caller's string into a ClaimTypeContent
 * by parsing the first two strings as URIs. getEnum works the other way: it resolves an incoming
 * name to a constant by matching either URN case-insensitively, and falls back to the Java
 * constant name. Attribute names are not unique across constants, so declaration order decides
 * which constant such a lookup returns.
 */
package com.lanbelor.saml.artifact;

import java.net.URI;
import java.net.URISyntaxException;

public enum ArtifactClaim {
    /**
     * Arguments are the data-type URI, the claim name and the attribute name, in that order.
     * Declaration order matters because getEnum returns the first constant that matches.
     * PATIENT_ID therefore wins the subject-id attribute name it shares with VAT_ID and
     * UNIQUE_IDENTIFIER_ORGANISATION.
     */
    PURPOSE_OF_USE("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:purposeofuse", "urn:oasis:names:tc:xspa:1.0:subject:purposeofuse"),
    PATIENT_ID("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:patientId", "urn:oasis:names:tc:xacml:1.0:subject:subject-id"),
    /**
     * This claim name lacks the two path segments that come before ":claims:" in every other claim
     * name, so it does not follow the shared prefix pattern.
     */
    ORGANIZATION_ID("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:claims:organization-id", "urn:oasis:names:tc:xspa:1.0:subject:organization-id"),
    /**
     * BIRTH_DATE, DOCUMENT_ID and GENDER are the only constants typed as anyURI; every other
     * constant uses the string type.
     */
    BIRTH_DATE("http://www.w3.org/2001/XMLSchema#anyURI", "urn:tiani-spirit:aok:2017:claims:birthdate", "urn:tiani-spirit:claims:birthdate"),
    DOCUMENT_ID("http://www.w3.org/2001/XMLSchema#anyURI", "urn:tiani-spirit:aok:2017:claims:document-uniqueid", "urn:tiani-spirit:claims:document-uniqueid"),
    GENDER("http://www.w3.org/2001/XMLSchema#anyURI", "urn:tiani-spirit:aok:2017:claims:gender", "urn:tiani-spirit:claims:gender"),
    FIRST_NAME("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:firstName", "urn:tiani-spirit:claims:firstName"),
    LAST_NAME("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:lastName", "urn:tiani-spirit:claims:lastName"),
    MOBILE_PHONE("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:mobilePhone", "urn:tiani-spirit:claims:mobilePhone"),
    FIRST_SECURITY_QUESTION("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:firstSecurityQuestion", "urn:tiani-spirit:claims:firstSecurityQuestion"),
    SECOND_SECURITY_QUESTION("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:secondSecurityQuestion", "urn:tiani-spirit:claims:secondSecurityQuestion"),
    FIRST_SECURITY_ANSWER("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:firstSecurityAnswer", "urn:tiani-spirit:claims:firstSecurityAnswer"),
    SECOND_SECURITY_ANSWER("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:secondSecurityAnswer", "urn:tiani-spirit:claims:secondSecurityAnswer"),
    EMAIL_ADDRESS("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:emailAddress", "urn:tiani-spirit:claims:emailAddress"),
    USER_NAME("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:username", "urn:tiani-spirit:claims:username"),
    PASSWORD("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:password", "urn:tiani-spirit:claims:password"),
    PASSWORD_REPEAT("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:passwordRepeat", "urn:tiani-spirit:claims:passwordRepeat"),
    CONSENT_TIME("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:consentTime", "urn:tiani-spirit:claims:consentTime"),
    CONSENT_VERSION("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:consentVersion", "urn:tiani-spirit:claims:consentVersion"),
    TOS_TIME("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:ToSTime", "urn:tiani-spirit:claims:ToSTime"),
    TOS_VERSION("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:ToSVersion", "urn:tiani-spirit:claims:ToSVersion"),
    /**
     * In the three scenario-list constants, the attribute name appends "forElectronicConsent" to
     * the claim name's last segment. Neither name can be derived from the other by swapping
     * prefixes alone.
     */
    REQUEST_SCENARIO_LIST("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:requestedScenarioList", "urn:tiani-spirit:claims:requestedScenarioListforElectronicConsent"),
    CONSENTED_SCENARIO_LIST("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:consentedScenarioList", "urn:tiani-spirit:claims:consentedScenarioListforElectronicConsent"),
    DECLINED_SCENARIO_LIST("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:declinedScenarioList", "urn:tiani-spirit:claims:declinedScenarioListforElectronicConsent"),
    UNIQUE_IDENTIFIER("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:uniqueIdentifier", "urn:tiani-spirit:claims:uniqueIdentifier"),
    NEW_EMAIL("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:newEmail", "urn:tiani-spirit:claims:newEmail"),
    NEW_PHONE("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:newPhone", "urn:tiani-spirit:claims:newPhone"),
    REGISTRATION_TYPE("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:registrationType", "urn:tiani-spirit:claims:registrationType"),
    REGISTRATION_OPTIONS("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:registrationOptions", "urn:tiani-spirit:claims:registrationOptions"),
    SSN("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:ssn", "urn:tiani-spirit:claims:ssn"),
    CITIZENSHIP("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:citizenship", "urn:tiani-spirit:claims:citizenship"),
    COUNTRY("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:country", "urn:tiani-spirit:claims:country"),
    CITY("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:city", "urn:tiani-spirit:claims:city"),
    STREET("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:street", "urn:tiani-spirit:claims:street"),
    POSTAL_CODE("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:postalCode", "urn:tiani-spirit:claims:postalCode"),
    COUNTRY_BILLING("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:countryBilling", "urn:tiani-spirit:claims:countryBilling"),
    CITY_BILLING("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:cityBilling", "urn:tiani-spirit:claims:cityBilling"),
    STREET_BILLING("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:streetBilling", "urn:tiani-spirit:claims:streetBilling"),
    POSTAL_CODE_BILLING("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:postalCodeBilling", "urn:tiani-spirit:claims:postalCodeBilling"),
    COMPANY_NAME_BILLING("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:companyNameBilling", "urn:tiani-spirit:claims:companyNameBilling"),
    VAT_ID_BILLING("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:vatIdBilling", "urn:tiani-spirit:claims:vatIdBilling"),
    NAME_ORGANISATION("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:nameOrganisation", "urn:tiani-spirit:claims:nameOrganisation"),
    CONTACT_PERSON_ORGANISATION("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:contactPersonOrganisation", "urn:tiani-spirit:claims:contactPersonOrganisation"),
    TELEPHONE_ORGANISATION("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:telephoneOrganisation", "urn:tiani-spirit:claims:telephoneOrganisation"),
    /**
     * Shares its attribute name with the earlier PATIENT_ID, so getEnum given that attribute name
     * returns PATIENT_ID. VAT_ID is reached only through its claim name or the exact constant
     * name.
     */
    VAT_ID("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:vatId", "urn:oasis:names:tc:xacml:1.0:subject:subject-id"),
    ALLOW_SCIENCE("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:allowScience", "urn:tiani-spirit:claims:allowScience"),
    CACHE_TYPE("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:cacheType", "urn:tiani-spirit:claims:cacheType"),
    TELEPHONE("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:telephone", "urn:tiani-spirit:claims:telephone"),
    LAST_NAME_CONTACT_PERSON("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:lastNameContactPerson", "urn:tiani-spirit:claims:lastNameContactPerson"),
    FIRST_NAME_CONTACT_PERSON("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:firstNameContactPerson", "urn:tiani-spirit:claims:firstNameContactPerson"),
    GENDER_CONTACT_PERSON("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:genderContactPerson", "urn:tiani-spirit:claims:genderContactPerson"),
    TELEPHONE_CONTACT_PERSON("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:telephoneContactPerson", "urn:tiani-spirit:claims:telephoneContactPerson"),
    EMAIL_ADDRESS_CONTACT_PERSON("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:emailAddressContactPerson", "urn:tiani-spirit:claims:emailAddressContactPerson"),
    USERNAME_CONTACT_PERSON("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:usernameContactPerson", "urn:tiani-spirit:claims:usernameContactPerson"),
    PASSWORD_CONTACT_PERSON("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:passwordContactPerson", "urn:tiani-spirit:claims:passwordContactPerson"),
    PASSWORD_REPEAT_CONTACT_PERSON("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:passwordRepeatContactPerson", "urn:tiani-spirit:claims:passwordRepeatContactPerson"),
    NAME("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:name", "urn:tiani-spirit:claims:name"),
    /**
     * Also has the subject-id attribute name held by PATIENT_ID. getEnum reaches this constant
     * only through its claim name or the exact string UNIQUE_IDENTIFIER_ORGANISATION.
     */
    UNIQUE_IDENTIFIER_ORGANISATION("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:uniqueIdentifierOrganisation", "urn:oasis:names:tc:xacml:1.0:subject:subject-id"),
    UNIQUE_IDENTIFIER_ORGANISATION_USER("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:uniqueIdentifierOrganisationUser", "urn:tiani-spirit:claims:uniqueIdentifierOrganisationUser"),
    HOUSEHOLD_ID("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:householdId", "urn:tiani-spirit:claims:householdId"),
    TESTKIT_ID("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:testKitId", "urn:tiani-spirit:claims:testKitId"),
    USER_PHOTO("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:userPhoto", "urn:tiani-spirit:claims:userPhoto"),
    HOUSE_NUMBER("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:houseNumber", "urn:tiani-spirit:claims:houseNumber"),
    HOUSE_NUMBER_BILLING("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:houseNumberBilling", "urn:tiani-spirit:claims:houseNumberBilling"),
    PREVIOUS_INFECTION_DATE("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:previousInfectionDate", "urn:tiani-spirit:claims:previousInfectionDate"),
    PASSPORT_ID("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:passportId", "urn:tiani-spirit:claims:passportId"),
    /**
     * A constant appended after this one cannot take over a name that an earlier constant already
     * matches in getEnum. Inserting a constant earlier in the list can change which constant a
     * shared name resolves to.
     */
    PROJECT_IDENTIFIER("http://www.w3.org/2001/XMLSchema#string", "urn:tiani-spirit:aok:2017:claims:projectIdentifier", "urn:tiani-spirit:claims:projectIdentifier");

    /**
     * These three fields are public and not final. Reassigning one changes the single shared
     * constant for the whole JVM, which alters what createClaim builds and what getEnum matches.
     */
    public String claimDataType;
    public String claimName;
    public String attributeName;

    /**
     * Runs once per constant when the enum class initialises. It stores the strings as given
     * without checking that they parse as URIs, so a malformed string would fail only later,
     * inside createClaim.
     */
    private ArtifactClaim(String cdt, String cn, String an) {
        claimDataType = cdt;
        claimName = cn;
        attributeName = an;
    }

    /**
     * Each call parses the stored strings into new URI objects. Every shown constant's strings
     * parse, so URISyntaxException can only come from a field that was reassigned. A null value
     * passes through here, and the ClaimTypeContent constructor rejects it with
     * IllegalArgumentException. Example: GENDER.createClaim("f") yields data type ending in
     * #anyURI, GENDER's claim name and value "f".
     */
    public ClaimTypeContent createClaim(String value) throws URISyntaxException {
        return new ClaimTypeContent(new URI(claimDataType), new URI(claimName), value);
    }

    /**
     * Walks constants in declaration order. For each one it compares the value, ignoring case,
     * with the attribute name and then the claim name, and returns the first hit. Example: the
     * shared subject-id attribute name, in any letter case, returns PATIENT_ID.
     */
    public static ArtifactClaim getEnum(String value) {
        for (ArtifactClaim currentEnum : values()) {
            // equalsIgnoreCase returns false for a null argument, so a null value goes through the
            // loop without a match and reaches valueOf.
            if (currentEnum.attributeName.equalsIgnoreCase(value) || currentEnum.claimName.equalsIgnoreCase(value)) {
                return currentEnum;
            }
        }
        // The fallback treats the value as a Java constant name, which is case-sensitive. "GENDER"
        // resolves, "gender" throws IllegalArgumentException, and null throws
        // NullPointerException. The method never returns null.
        return valueOf(value);
    }
}
