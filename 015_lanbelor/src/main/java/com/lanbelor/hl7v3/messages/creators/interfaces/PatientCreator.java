/*
 * Collects the pieces of an HL7 v3 patient record and hands back the built object of type T from
 * getPatient. The abstract methods take ready-made HL7 data type objects, and implementers store
 * them. The default methods take plain strings and primitives, build those objects with the
 * identifier, code, name and address creators, and pass them to the matching abstract method. Most
 * of the string-based defaults do nothing when their main argument is null. The parent and telecom
 * helpers feed shared relationship and telecom methods, each with a fixed code.
 */
package com.lanbelor.hl7v3.messages.creators.interfaces;

import com.lanbelor.hl7v3.datatype.creators.AddressCreator;
import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.datatype.creators.IdentifierCreator;
import com.lanbelor.hl7v3.datatype.creators.NameCreator;
import com.lanbelor.hl7v3.messages.ObjectFactories;
import com.lanbelor.hl7v3.ws.common.AD;
import com.lanbelor.hl7v3.ws.common.AdxpCity;
import com.lanbelor.hl7v3.ws.common.BL;
import com.lanbelor.hl7v3.ws.common.CD;
import com.lanbelor.hl7v3.ws.common.CE;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.INT;
import com.lanbelor.hl7v3.ws.common.IVLTS;
import com.lanbelor.hl7v3.ws.common.ImageMediaType;
import com.lanbelor.hl7v3.ws.common.ON;
import com.lanbelor.hl7v3.ws.common.PN;
import com.lanbelor.hl7v3.ws.common.TEL;
import com.lanbelor.hl7v3.ws.common.TS;

import java.util.Arrays;
import java.util.List;

public interface PatientCreator<T> {

	public void addPatientId(II idPar);

	public void addPatientConfidentialityCode(CE confidentialityCode);

	public void setPatientLastUpdateTime(IVLTS patientLastUpdateTime);

	public void addPersonName(PN personName);

	public void setPersonBirthTime(TS personBirthTime);

	public void setPersonDeceasedTime(TS personDeceasedTime);

	public void addPersonBirthPlace(AD personBirthPlace);

	public void addPersonAddress(AD address);

	public void setPersonAdministrativeGender(CE administrativeGenderCode);

	/**
	 * Passing true marks the telecom as primary, so every call to this one-argument form,
	 * including the string helpers below, adds a primary entry.
	 */
	default public void addPersonTelecom(TEL personTelecom) {
		addPersonTelecom(personTelecom, true);
	}

	public void addPersonTelecom(TEL personTelecom, boolean primary);

	public void setPersonMultipleBirthInd(BL personMultipleBirthInd);

	public void setPersonDeceasedInd(BL personDeceasedInd);

	public void setPersonMultipleBirthOrder(INT personMultipleBirthOrder);

	public void addPersonOtherIDs(II id, II scopingOrganizationId,
			ON scopingOrganizationName, AD scopingOrganizationAddr);

	public void addProviderOrganization(II id, String organizationName,
			String classCode);

	public void addPersonPersonalRelationshipName(EN relationshipName,
			String relationshipCode);

	public void addPersonPersonalRelationshipId(II personalRelationshipId, String code);

	public void setPersonMaritalStatus(CE maritalStatusCode);

	public void setPersonLivingArrangement(CE livingArrangementCode);

	public void addPersonEthnicGroup(CE ethnicGroupCode);

	public void setPersonEducationLevel(CE educationLevelCode);

	public void addPersonRace(CE raceCode);

	public void setPersonReligion(CE religionCode);

	public void addPersonLanguage(CE languageCode);

	public void addPersonCitizenship(CD citizenCode);

	public void addPersonMembership(CE membershipCode, String organizationName);

	public void addPersonDisabilityCode(CE disabilityCode);

	public void setPersonDescription(String description, String mediaType);

	public void setOrganDonorInd(BL organDonorInd);

	public void setPatientVIPCode(CE patientPriorityCode);

	public void addCoveredParty(Integer personalRelationshipRoleCode,
			List<II> coveredPartyId, CD coveredPartyCode,
			CD coveredPartyStatusCode, List<II> subjects,
			List<ON> coveredPartyOrganizationOrganizationName,
			List<AD> coveredPartyOrganizationAddr,
			List<TEL> coveredPartyOrganizationTelecom,
			List<EN> coveredPartyPatientPatientName, List<II> coveredByID,
			String coveredByClassCode, String coveredByDeterminerCode,
			String coveredByPersonClassCode,
			List<PN> coveredByPersonName, List<AD> coveredByAddress,
			String licensedProviderClassCode, CD coveredByCode,
			List<II> coveredPartyCoveredByID,
			List<ON> coveredPartyCoveredByName);

	public void addContactParty(String structuralElementClassCode,
			String structuralElementNullFlavor, CE classCode, List<AD> addr,
			List<TEL> telecom, List<ON> organizationName, List<II> providerID,
			CE code, List<II> otherOrganizationID,
			List<AD> otherOrganizationAddress,
			List<TEL> otherOrganizationTelecom,
			List<PN> patientPersonPatientName, List<II> patientPersonId,
			List<PN> contactPerson, CE cpAdministrativeGenderCode,
			String cpStatusCode, List<AD> cpAddress,
			List<TEL> cpTelecom, CE confidentialityCode);

	public void addGuarantor(List<II> id, AD addr, TEL telecom,
			String policyHolderClassCode, String classCode, List<II> otherId,
			List<PN> policyHolderPersonName, List<CS> statusCodes,
			CS policyholderStatusOC);

	/**
	 * The caller gives extension first, but IdentifierCreator receives root first, so swapping the
	 * order here would swap root and extension. No null check is made, so an identifier is built
	 * whatever the arguments are.
	 */
	default public void addPatientId(String extension, String root, String oid) {
		addPatientId(IdentifierCreator.createIdentifier(root, extension, oid));
	}

	/**
	 * A null code adds nothing. Otherwise the code becomes a CE with a fixed code system OID and
	 * the name "Confidentiality", and the last two createCode arguments are left null.
	 */
	default public void addPatientConfidentialityCode(String code) {
		if (code != null)
			addPatientConfidentialityCode(CodeCreator.createCode(code,
					"2.16.840.1.113883.5.25", "Confidentiality", null, null,
					CE.class));
	}

	/**
	 * The string goes into the IVLTS value exactly as given, with no parsing or format check, so
	 * the caller must supply a valid HL7 timestamp.
	 */
	default public void setPatientLastUpdateTime(String lastUpdateTime) {
		if (lastUpdateTime != null) {
			IVLTS ivlts = new IVLTS();
			ivlts.setValue(lastUpdateTime);
			setPatientLastUpdateTime(ivlts);
		}
	}

	/**
	 * Passes null for the middle name and the academic title, then takes the six-argument path.
	 */
	default public void addPersonName(String familyName, String givenName,
			String suffix, String prefix) {
		addPersonName(familyName, givenName, null, suffix, prefix, null);
	}

	/**
	 * There is no null guard, so a PN is built even when every part is null. The use list is
	 * always the single code "L".
	 */
	default public void addPersonName(String familyName, String givenName,
			String middleName, String suffix, String prefix, String academicTitle) {
		addPersonName(NameCreator.createName(familyName, givenName, middleName,
				suffix, prefix, academicTitle, Arrays.asList("L"), PN.class));
	}

	/**
	 * A null string leaves the birth time unset. Otherwise the raw string becomes the TS value.
	 */
	default public void setPersonBirthTime(String personBirthTime) {
		if (personBirthTime != null) {
			TS ts = new TS();
			ts.setValue(personBirthTime);
			setPersonBirthTime(ts);
		}
	}

	default public void setPersonDeceasedTime(String personDeceasedTime) {
		if (personDeceasedTime != null) {
			TS ts = new TS();
			ts.setValue(personDeceasedTime);
			setPersonDeceasedTime(ts);
		}
	}

	/**
	 * Builds an AD whose content holds only a city part, wrapped by the shared object factory as a
	 * city element. Street, state and country are never set here.
	 */
	default public void addPersonBirthPlaceCity(String birthPlaceCity) {
		if (birthPlaceCity != null) {
			AD add = new AD();
			AdxpCity aspl = new AdxpCity();
			aspl.setValue(birthPlaceCity);
			add.getContent().add(
					ObjectFactories.pixmanagerObjectFactory
							.createADCity(aspl));
			addPersonBirthPlace(add);
		}
	}

	
	/**
	 * There is no null check, so every part, null or not, goes to AddressCreator.
	 */
	default public void addPersonAddress(String street, String city, String state,
			String postalCode, String country) {
		addPersonAddress(AddressCreator.createAddress(street, city, state,
				postalCode, country));
	}

	/**
	 * A null string leaves the gender unset. Otherwise it becomes a CE with a fixed code system
	 * OID and the name "AdministrativeGender".
	 */
	default public void setPersonAdministrativeGender(String administrativeGender) {
		if (administrativeGender != null)
			setPersonAdministrativeGender(CodeCreator.createCode(
					administrativeGender, "2.16.840.1.113883.5.1",
					"AdministrativeGender", null, null, CE.class));
	}

	/**
	 * Adds the number with use "WP" through the two-string form, so it ends up primary.
	 */
	default public void addPersonBusinessTelecom(String personBusinessTelecom) {
		if (personBusinessTelecom != null)
			addPersonTelecom(personBusinessTelecom, "WP");
	}

	/**
	 * Same path as the business telecom, with use "H".
	 */
	default public void addPersonHomeTelecom(String personHomeTelecom) {
		if (personHomeTelecom != null)
			addPersonTelecom(personHomeTelecom, "H");
	}

	/**
	 * The entry is skipped only when both arguments are null. For example, (null, "H") still adds
	 * a TEL that has use H and a null value.
	 */
	default public void addPersonTelecom(String telecom, String use) {
		if (telecom != null || use != null) {
			TEL val = new TEL();
			val.setValue(telecom);
			val.getUse().add(use);
			addPersonTelecom(val);
		}
	}

	/**
	 * A primitive cannot be null, so the indicator is set on every call.
	 */
	default public void setPersonMultipleBirthInd(boolean isIt) {
		BL val = new BL();
		val.setValue(isIt);
		setPersonMultipleBirthInd(val);
	}

	default public void setPersonDeceasedInd(boolean personDeceasedInd) {
		BL val = new BL();
		val.setValue(personDeceasedInd);
		setPersonDeceasedInd(val);
	}

	/**
	 * The number is stored as its decimal string. For example, 2 becomes INT value "2".
	 */
	default public void setPersonMultipleBirthOrder(int personMultipleBirthOrder) {
		INT val = new INT();
		val.setValue(String.valueOf(personMultipleBirthOrder));
		setPersonMultipleBirthOrder(val);
	}

	/**
	 * Leaves the scoping organization id, name and address null.
	 */
	default public void addPersonOtherIDs(II orgID) {
		addPersonOtherIDs(orgID, null, null, null);
	}

	default public void addPersonMotherName(String familyName, String givenName,
			String suffix, String prefix) {
		addPersonMotherName(familyName, givenName, null, suffix, prefix, null);
	}

	default public void addPersonMotherName(String familyName, String givenName,
			String middleName, String suffix, String prefix, String academicTitle) {
		// Mother and father names are built as EN rather than PN, with the same use "L", so they
		// go through the relationship-name method.
		addPersonMotherName(NameCreator.createName(familyName, givenName,
				middleName, suffix, prefix, academicTitle, Arrays.asList("L"), EN.class));
	}

	default public void addPersonMotherName(EN motherName) {
		// Stores the name as a personal relationship with the code "MTH". A null name adds
		// nothing.
		if (motherName != null)
			addPersonPersonalRelationshipName(motherName, "MTH");
	}

	default public void addPersonMotherId(String extension, String root,
			String assigningAuthorityId) {
		// As with addPatientId, extension comes first here but IdentifierCreator gets root first.
		addPersonMotherId(IdentifierCreator.createIdentifier(root, extension,
				assigningAuthorityId));
	}

	default public void addPersonMotherId(II motherId) {
		// Stores the identifier as a relationship id with the same "MTH" code the mother name
		// uses.
		if (motherId != null)
			addPersonPersonalRelationshipId(motherId, "MTH");
	}

	default public void addPersonFatherName(String familyName, String givenName,
			String suffix, String prefix) {
		addPersonFatherName(familyName, givenName, null, suffix, prefix, null);
	}

	default public void addPersonFatherName(String familyName, String givenName,
			String middleName, String suffix, String prefix, String academicTitle) {
		addPersonFatherName(NameCreator.createName(familyName, givenName,
				middleName, suffix, prefix, academicTitle, Arrays.asList("L"), EN.class));
	}

	default public void addPersonFatherName(EN fatherName) {
		if (fatherName != null)
			addPersonPersonalRelationshipName(fatherName, "FTH");
	}

	default public void addPersonFatherId(String extension, String root,
			String assigningAuthorityId) {
		addPersonFatherId(IdentifierCreator.createIdentifier(root, extension,
				assigningAuthorityId));
	}

	default public void addPersonFatherId(II fatherId) {
		if (fatherId != null)
			addPersonPersonalRelationshipId(fatherId, "FTH");
	}

	/**
	 * The following coded helpers all follow the same pattern: a null code is skipped, and any
	 * other code becomes a CE with a fixed OID and code system name for that attribute.
	 */
	default public void addPersonEthnicGroup(String code) {
		if (code != null)
			addPersonEthnicGroup(CodeCreator.createCode(code,
					"2.16.840.1.113883.5.50", "Ethnicity", null, null, CE.class));
	}

	default public void setPersonEducationLevel(String code) {
		if (code != null)
			setPersonEducationLevel(CodeCreator.createCode(code,
					"2.16.840.1.113883.5.1077", "EducationLevel", null, null,
					CE.class));
	}

	default public void setPersonLivingArrangement(String code) {
		if (code != null)
			setPersonLivingArrangement(CodeCreator.createCode(code,
					"2.16.840.1.113883.5.63", "LivingArrangement", null, null,
					CE.class));
	}

	default public void setPersonMaritalStatus(String code) {
		if (code != null)
			setPersonMaritalStatus(CodeCreator.createCode(code,
					"2.16.840.1.113883.5.2", "MaritalStatus", null, null,
					CE.class));
	}

	default public void addPersonRace(String code) {
		if (code != null)
			addPersonRace(CodeCreator.createCode(code,
					"2.16.840.1.113883.5.104", "Race", null, null, CE.class));
	}

	default public void setPersonReligion(String code) {
		if (code != null)
			setPersonReligion(CodeCreator.createCode(code,
					"2.16.840.1.113883.5.1076", "ReligiousAffiliation", null,
					null, CE.class));
	}

	default public void addPersonLanguage(String code) {
		if (code != null)
			addPersonLanguage(CodeCreator.createCode(code,
					"2.16.840.1.113883.6.121", "IETF3066", null, null, CE.class));
	}

	default public void addPersonCitizenship(String code) {
		if (code != null)
			addPersonCitizenship(CodeCreator.createCode(code));
	}

	default public void addPersonMembership(String membershipCode,
			String organizationName) {
		// Only the membership code is checked. The organization name is passed on even when it is
		// null.
		if (membershipCode != null) {
			addPersonMembership(CodeCreator.createCode(membershipCode,
					"2.16.840.1.113883.5.111", "RoleCode", null, null, CE.class),
					organizationName);
		}
	}

	default public void addPersonDisabilityCode(String disabilityCode) {
		if (disabilityCode != null)
			addPersonDisabilityCode(CodeCreator.createCode(disabilityCode,
					"2.16.840.1.113883.5.93", "PersonDisabilityType", null, null,
					CE.class));
	}

	/**
	 * Always sets the indicator, since a primitive boolean cannot be null.
	 */
	default public void setOrganDonorInd(boolean isIt) {
		BL bl = new BL();
		bl.setValue(isIt);
		setOrganDonorInd(bl);
	}

	default public void setPatientVIPCode(String code) {
		if (code != null)
			setPatientVIPCode(CodeCreator.createCode(code,
					"2.16.840.1.113883.5.1075", "PatientImportance", null, null,
					CE.class));
	}
	
	default public void setPersonPhoto(String b64EncodedPhoto){
		// The media type is always JPEG. The string is passed as-is, and its content is not
		// checked.
		setPersonDescription(b64EncodedPhoto, ImageMediaType.IMAGE_JPEG.value());
	}
	
	/**
	 * T is whatever type the implementation builds, returned as the finished patient.
	 */
	public T getPatient();
	
	public boolean validate();
	
}
