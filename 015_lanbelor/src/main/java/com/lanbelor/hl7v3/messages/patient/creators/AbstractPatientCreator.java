/*
 * Builds the patient element of an HL7 v3 patient feed by writing into generated JAXB beans
 * through JaxbBeans, addressing each property by name, so one body of code serves every patient
 * class a subclass returns. The constructor creates the patient and gives it its class code and
 * active status. The add and set methods then fill it in any order, and getPatient returns the
 * same mutable instance they all write to. Person data goes under patientPerson, which getPerson
 * creates the first time something is written to it. Personal relationships are kept one per role
 * code, and nested roles get their structural class and determiner codes when they are created.
 */
package com.lanbelor.hl7v3.messages.patient.creators;

import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.messages.BasicCreator;
import com.lanbelor.hl7v3.messages.creators.interfaces.PatientCreator;
import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.AD;
import com.lanbelor.hl7v3.ws.common.BL;
import com.lanbelor.hl7v3.ws.common.CD;
import com.lanbelor.hl7v3.ws.common.CE;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.ED;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.INT;
import com.lanbelor.hl7v3.ws.common.IVLTS;
import com.lanbelor.hl7v3.ws.common.ON;
import com.lanbelor.hl7v3.ws.common.PN;
import com.lanbelor.hl7v3.ws.common.TEL;
import com.lanbelor.hl7v3.ws.common.TS;

import java.util.List;

/**
 * Builds the patient of a patient feed. The PRPA_MT2013xx patient models share their property
 * names, so one implementation fills each of them by name; subclasses name the patient class.
 */
public abstract class AbstractPatientCreator<P> implements PatientCreator<P> {

	/** HL7 RoleCode code system of the personal relationships (MTH, FTH, ...). */
	public static final String ROLE_CODE_SYSTEM = "2.16.840.1.113883.5.111";

	/**
	 * Created once in the constructor and shared by every method; getPatient hands out this very
	 * instance, so calls made after it still change the patient a caller already holds.
	 */
	protected P patient;

	protected AbstractPatientCreator() {
		// getPatientClazz runs here, inside the superclass constructor, so an override must not
		// read fields of the subclass, which are not initialized yet.
		patient = JaxbBeans.create(getPatientClazz());
		JaxbBeans.code(patient, "classCode", "PAT");
		JaxbBeans.put(patient, "statusCode", BasicCreator.createStatusCodeActive());
	}

	/**
	 * Must name a generated class with a no-argument constructor and the property names used here
	 * (patientPerson, id, classCode, ...); otherwise JaxbBeans throws IllegalArgumentException
	 * during construction or at first use.
	 */
	protected abstract Class<P> getPatientClazz();

	/** The person of the patient, made on first use. */
	protected Object getPerson() {
		Object person = JaxbBeans.get(patient, "patientPerson");
		// The class and determiner codes are set only when the person is first made, so repeated
		// calls do not set them again.
		if (person == null) {
			person = JaxbBeans.child(patient, "patientPerson");
			JaxbBeans.code(person, "classCode", "PSN");
			JaxbBeans.code(person, "determinerCode", "INSTANCE");
		}
		return person;
	}

	@Override
	public P getPatient() {
		return patient;
	}

	/**
	 * A patient needs at least one id and a person with a name.
	 */
	@Override
	public boolean validate() {
		// Reads with get rather than getPerson so that validating never creates an empty person as
		// a side effect; for example, a patient with an id but no name yet has no person and
		// fails.
		Object person = JaxbBeans.get(patient, "patientPerson");
		return !JaxbBeans.list(patient, "id").isEmpty() && person != null && !JaxbBeans.list(person, "name").isEmpty();
	}

	@Override
	public void addPatientId(II idPar) {
		// add ignores null and converts the II to the item type the id list declares, which lets
		// subclasses whose ids are a subtype of II share this method.
		JaxbBeans.add(patient, "id", idPar);
	}

	@Override
	public void addPatientConfidentialityCode(CE confidentialityCode) {
		JaxbBeans.add(patient, "confidentialityCode", confidentialityCode);
	}

	@Override
	public void setPatientLastUpdateTime(IVLTS patientLastUpdateTime) {
		// put replaces any earlier value; a null argument leaves the current one in place, so this
		// cannot clear a value.
		JaxbBeans.put(patient, "effectiveTime", patientLastUpdateTime);
	}

	@Override
	public void addPersonName(PN personName) {
		JaxbBeans.add(getPerson(), "name", personName);
	}

	@Override
	public void setPersonBirthTime(TS personBirthTime) {
		JaxbBeans.put(getPerson(), "birthTime", personBirthTime);
	}

	@Override
	public void setPersonDeceasedTime(TS personDeceasedTime) {
		JaxbBeans.put(getPerson(), "deceasedTime", personDeceasedTime);
	}

	/** The person has one birth place; a later call replaces its address. */
	@Override
	public void addPersonBirthPlace(AD personBirthPlace) {
		if (personBirthPlace != null) {
			// child reuses an existing birth place; a null address leaves any earlier birth place
			// untouched.
			Object birthPlace = JaxbBeans.child(getPerson(), "birthPlace");
			JaxbBeans.code(birthPlace, "classCode", "BIRTHPL");
			JaxbBeans.put(birthPlace, "addr", personBirthPlace);
		}
	}

	@Override
	public void addPersonAddress(AD address) {
		JaxbBeans.add(getPerson(), "addr", address);
	}

	@Override
	public void setPersonAdministrativeGender(CE administrativeGenderCode) {
		JaxbBeans.put(getPerson(), "administrativeGenderCode", administrativeGenderCode);
	}

	/** A primary telecom goes before the others. */
	@Override
	public void addPersonTelecom(TEL personTelecom, boolean primary) {
		if (personTelecom != null) {
			// A primary telecom goes in at index 0, others at the end. Example: add A (not
			// primary), then B (primary), then C (not primary) to get [B, A, C]. This adds to the
			// live list directly, so no conversion or wrapping takes place.
			JaxbBeans.list(getPerson(), "telecom").add(primary ? 0 : JaxbBeans.list(getPerson(), "telecom").size(), personTelecom);
		}
	}

	@Override
	public void setPersonMultipleBirthInd(BL personMultipleBirthInd) {
		JaxbBeans.put(getPerson(), "multipleBirthInd", personMultipleBirthInd);
	}

	@Override
	public void setPersonDeceasedInd(BL personDeceasedInd) {
		JaxbBeans.put(getPerson(), "deceasedInd", personDeceasedInd);
	}

	@Override
	public void setPersonMultipleBirthOrder(INT personMultipleBirthOrder) {
		JaxbBeans.put(getPerson(), "multipleBirthOrderNumber", personMultipleBirthOrder);
	}

	/** Another id of the person, with the organization that assigned it. */
	@Override
	public void addPersonOtherIDs(II id, II scopingOrganizationId, ON scopingOrganizationName, AD scopingOrganizationAddr) {
		if (id != null) {
			// Every call makes a new asOtherIDs entry, even when the same id was added before.
			Object otherIds = JaxbBeans.addNew(getPerson(), "asOtherIDs");
			JaxbBeans.code(otherIds, "classCode", "PAT");
			JaxbBeans.add(otherIds, "id", id);
			// The organization is created if any of the three is given, and add then skips the
			// null ones. Example: only a name gives an organization with classCode ORG,
			// determinerCode INSTANCE and one name.
			if (scopingOrganizationId != null || scopingOrganizationName != null || scopingOrganizationAddr != null) {
				Object organization = organization(otherIds, "scopingOrganization", null);
				JaxbBeans.add(organization, "id", scopingOrganizationId);
				JaxbBeans.add(organization, "name", scopingOrganizationName);
				JaxbBeans.add(organization, "addr", scopingOrganizationAddr);
			}
		}
	}

	@Override
	public void addProviderOrganization(II id, String organizationName, String classCode) {
		// organization reuses an existing providerOrganization, so a second call adds another id
		// and name to the same organization rather than making a second one. A null classCode
		// becomes ORG.
		Object organization = organization(patient, "providerOrganization", classCode);
		JaxbBeans.add(organization, "id", id);
		if (organizationName != null) {
			ON name = new ON();
			name.getContent().add(organizationName);
			JaxbBeans.add(organization, "name", name);
		}
	}

	@Override
	public void addPersonPersonalRelationshipName(EN relationshipName, String relationshipCode) {
		if (relationshipName != null) {
			// relationshipHolder finds the relationship by its code, so a name and an id given
			// with the same code end up on the same related person.
			JaxbBeans.add(relationshipHolder(relationshipCode), "name", relationshipName);
		}
	}

	/** The id goes into an other-ids entry of the related person, where PersonExtractor reads it. */
	@Override
	public void addPersonPersonalRelationshipId(II personalRelationshipId, String code) {
		if (personalRelationshipId != null) {
			// Each call appends a new other-ids entry to the related person of that code.
			Object otherIds = JaxbBeans.addNew(relationshipHolder(code), "asOtherIDs");
			JaxbBeans.code(otherIds, "classCode", "ROL");
			JaxbBeans.add(otherIds, "id", personalRelationshipId);
		}
	}

	@Override
	public void setPersonMaritalStatus(CE maritalStatusCode) {
		JaxbBeans.put(getPerson(), "maritalStatusCode", maritalStatusCode);
	}

	@Override
	public void setPersonLivingArrangement(CE livingArrangementCode) {
		JaxbBeans.put(getPerson(), "livingArrangementCode", livingArrangementCode);
	}

	@Override
	public void addPersonEthnicGroup(CE ethnicGroupCode) {
		JaxbBeans.add(getPerson(), "ethnicGroupCode", ethnicGroupCode);
	}

	@Override
	public void setPersonEducationLevel(CE educationLevelCode) {
		JaxbBeans.put(getPerson(), "educationLevelCode", educationLevelCode);
	}

	@Override
	public void addPersonRace(CE raceCode) {
		JaxbBeans.add(getPerson(), "raceCode", raceCode);
	}

	@Override
	public void setPersonReligion(CE religionCode) {
		JaxbBeans.put(getPerson(), "religiousAffiliationCode", religionCode);
	}

	@Override
	public void addPersonLanguage(CE languageCode) {
		if (languageCode != null) {
			// Each language gets its own languageCommunication entry, so two calls give two
			// entries.
			JaxbBeans.put(JaxbBeans.addNew(getPerson(), "languageCommunication"), "languageCode", languageCode);
		}
	}

	@Override
	public void addPersonCitizenship(CD citizenCode) {
		if (citizenCode != null) {
			// A new asCitizen is added on every call, with its own political nation that carries
			// the code.
			Object citizen = JaxbBeans.addNew(getPerson(), "asCitizen");
			JaxbBeans.code(citizen, "classCode", "CIT");
			Object nation = JaxbBeans.child(citizen, "politicalNation");
			JaxbBeans.code(nation, "classCode", "NAT");
			JaxbBeans.code(nation, "determinerCode", "INSTANCE");
			JaxbBeans.put(nation, "code", citizenCode);
		}
	}

	@Override
	public void addPersonMembership(CE membershipCode, String organizationName) {
		if (membershipCode != null) {
			Object member = JaxbBeans.addNew(getPerson(), "asMember");
			JaxbBeans.code(member, "classCode", "MBR");
			// The group is built by organization with the default class ORG, and the name is
			// wrapped in an EN as plain text.
			Object group = organization(member, "group", null);
			JaxbBeans.put(group, "code", membershipCode);
			if (organizationName != null) {
				EN name = new EN();
				name.getContent().add(organizationName);
				JaxbBeans.add(group, "name", name);
			}
		}
	}

	@Override
	public void addPersonDisabilityCode(CE disabilityCode) {
		JaxbBeans.add(getPerson(), "disabilityCode", disabilityCode);
	}

	@Override
	public void setPersonDescription(String description, String mediaType) {
		if (description != null) {
			// mediaType is stored as given, even when it is null; a null description sets nothing.
			ED desc = new ED();
			desc.setValue(description);
			desc.setMediaType(mediaType);
			JaxbBeans.put(getPerson(), "desc", desc);
		}
	}

	@Override
	public void setOrganDonorInd(BL organDonorInd) {
		JaxbBeans.put(getPerson(), "organDonorInd", organDonorInd);
	}

	@Override
	public void setPatientVIPCode(CE patientPriorityCode) {
		JaxbBeans.put(patient, "veryImportantPersonCode", patientPriorityCode);
	}

	/**
	 * Adds a coverage record: the covered party (beneficiary) with its ids, code, status,
	 * organization and names, and the policy covering it with its ids, code, holder person and
	 * underwriting organization. The relationship role code becomes the sequence number.
	 */
	@Override
	public void addCoveredParty(Integer personalRelationshipRoleCode, List<II> coveredPartyId, CD coveredPartyCode,
			CD coveredPartyStatusCode, List<II> subjects, List<ON> coveredPartyOrganizationOrganizationName,
			List<AD> coveredPartyOrganizationAddr, List<TEL> coveredPartyOrganizationTelecom,
			List<EN> coveredPartyPatientPatientName, List<II> coveredByID, String coveredByClassCode,
			String coveredByDeterminerCode, String coveredByPersonClassCode, List<PN> coveredByPersonName,
			List<AD> coveredByAddress, String licensedProviderClassCode, CD coveredByCode,
			List<II> coveredPartyCoveredByID, List<ON> coveredPartyCoveredByName) {
		// Each call appends a new coveredPartyOf, so one patient can list several coverages.
		Object coveredParty = JaxbBeans.addNew(patient, "coveredPartyOf");
		JaxbBeans.code(coveredParty, "typeCode", "COV");
		// The role code is carried as text; for example 2 becomes a sequenceNumber with value "2",
		// and null leaves it unset.
		if (personalRelationshipRoleCode != null) {
			INT sequence = new INT();
			sequence.setValue(String.valueOf(personalRelationshipRoleCode));
			JaxbBeans.put(coveredParty, "sequenceNumber", sequence);
		}
		Object record = JaxbBeans.child(coveredParty, "coverageRecord");
		JaxbBeans.code(record, "classCode", "COV");
		JaxbBeans.code(record, "moodCode", "EVN");
		addAll(record, "id", coveredPartyId);

		Object beneficiaryParticipation = JaxbBeans.child(record, "beneficiary");
		JaxbBeans.code(beneficiaryParticipation, "typeCode", "BEN");
		Object beneficiary = JaxbBeans.child(beneficiaryParticipation, "beneficiary");
		JaxbBeans.code(beneficiary, "classCode", "COVPTY");
		addAll(beneficiary, "id", subjects);
		JaxbBeans.put(beneficiary, "code", coveredPartyCode);
		JaxbBeans.put(beneficiary, "statusCode", coveredPartyStatusCode);
		// A list that is present but empty still creates the organization, which then holds only
		// its class and determiner codes.
		if (coveredPartyOrganizationOrganizationName != null || coveredPartyOrganizationAddr != null
				|| coveredPartyOrganizationTelecom != null) {
			Object organization = organization(beneficiary, "memberOrganization1", null);
			addAll(organization, "name", coveredPartyOrganizationOrganizationName);
			addAll(organization, "addr", coveredPartyOrganizationAddr);
			addAll(organization, "telecom", coveredPartyOrganizationTelecom);
		}
		if (coveredPartyPatientPatientName != null) {
			Object member = JaxbBeans.child(beneficiary, "memberPerson");
			JaxbBeans.code(member, "classCode", "PSN");
			JaxbBeans.code(member, "determinerCode", "INSTANCE");
			addAll(member, "name", coveredPartyPatientPatientName);
		}

		Object component = JaxbBeans.addNew(record, "component");
		JaxbBeans.code(component, "typeCode", "COMP");
		Object policy = JaxbBeans.child(component, "policyOrProgram");
		JaxbBeans.code(policy, "classCode", "COV");
		JaxbBeans.code(policy, "moodCode", "EVN");
		addAll(policy, "id", coveredByID);
		JaxbBeans.put(policy, "code", coveredByCode);
		Object holder = JaxbBeans.child(policy, "holder");
		JaxbBeans.code(holder, "typeCode", "HLD");
		Object policyHolder = JaxbBeans.child(holder, "policyHolder");
		// Defaults apply when the caller gives no code: POLHOLD here, PSN and INSTANCE for the
		// holder person, and ORG for the underwriter through organization.
		JaxbBeans.code(policyHolder, "classCode", coveredByClassCode != null ? coveredByClassCode : "POLHOLD");
		if (coveredByPersonName != null || coveredByAddress != null) {
			Object person = JaxbBeans.child(policyHolder, "policyHolderPerson");
			JaxbBeans.code(person, "classCode", coveredByPersonClassCode != null ? coveredByPersonClassCode : "PSN");
			JaxbBeans.code(person, "determinerCode", coveredByDeterminerCode != null ? coveredByDeterminerCode : "INSTANCE");
			addAll(person, "name", coveredByPersonName);
			addAll(person, "addr", coveredByAddress);
		}
		if (coveredPartyCoveredByID != null || coveredPartyCoveredByName != null) {
			// licensedProviderClassCode sets the underwriter's class, falling back to ORG when it
			// is null.
			Object underwriter = organization(policyHolder, "underwritingOrganization", licensedProviderClassCode);
			addAll(underwriter, "id", coveredPartyCoveredByID);
			addAll(underwriter, "name", coveredPartyCoveredByName);
		}
	}

	/**
	 * Adds a contact party of the person: its class, ids, code, status, addresses and telecoms, the
	 * contact person (names, gender, addresses, telecoms, ids) and the contact organization (ids,
	 * names). The NE2008 contact party holds no confidentiality code and no address or telecom of
	 * the organization; those arguments are not carried.
	 */
	@Override
	public void addContactParty(String structuralElementClassCode, String structuralElementNullFlavor, CE classCode,
			List<AD> addr, List<TEL> telecom, List<ON> organizationName, List<II> providerID, CE code,
			List<II> otherOrganizationID, List<AD> otherOrganizationAddress, List<TEL> otherOrganizationTelecom,
			List<PN> patientPersonPatientName, List<II> patientPersonId, List<PN> contactPerson,
			CE cpAdministrativeGenderCode, String cpStatusCode, List<AD> cpAddress, List<TEL> cpTelecom,
			CE confidentialityCode) {
		Object contact = JaxbBeans.addNew(getPerson(), "contactParty");
		// The class code is chosen in order: the CE's code first, then the structural class code,
		// then CON. Example: classCode null and structuralElementClassCode "ECON" give "ECON".
		JaxbBeans.code(contact, "classCode", classCode != null ? classCode.getCode()
				: structuralElementClassCode != null ? structuralElementClassCode : "CON");
		// code skips null, so nullFlavor stays unset unless it is given.
		JaxbBeans.code(contact, "nullFlavor", structuralElementNullFlavor);
		addAll(contact, "id", providerID);
		JaxbBeans.put(contact, "code", code);
		addAll(contact, "addr", addr);
		addAll(contact, "telecom", telecom);
		if (cpStatusCode != null) {
			// The status arrives as text and is built into a CS by CodeCreator before it is
			// stored.
			JaxbBeans.put(contact, "statusCode", CodeCreator.createCode(cpStatusCode, CS.class));
		}
		if (contactPerson != null || patientPersonPatientName != null || patientPersonId != null) {
			Object person = JaxbBeans.child(contact, "contactPerson");
			JaxbBeans.code(person, "classCode", "PSN");
			JaxbBeans.code(person, "determinerCode", "INSTANCE");
			addAll(person, "id", patientPersonId);
			// Both name lists go into the one name list of the contact person, contactPerson names
			// first.
			addAll(person, "name", contactPerson);
			addAll(person, "name", patientPersonPatientName);
			JaxbBeans.put(person, "administrativeGenderCode", cpAdministrativeGenderCode);
			addAll(person, "addr", cpAddress);
			addAll(person, "telecom", cpTelecom);
		}
		// The contact organization is made only when ids or names are given; it gets class ORG and
		// determiner INSTANCE.
		if (otherOrganizationID != null || organizationName != null) {
			Object organization = organization(contact, "contactOrganization", null);
			addAll(organization, "id", otherOrganizationID);
			addAll(organization, "name", organizationName);
		}
	}

	/**
	 * Adds a guarantor of the person: its ids, address, telecom and status, and the guarantor person
	 * (other ids, names).
	 */
	@Override
	public void addGuarantor(List<II> id, AD addr, TEL telecom, String policyHolderClassCode, String classCode,
			List<II> otherId, List<PN> policyHolderPersonName, List<CS> statusCodes, CS policyholderStatusOC) {
		Object guarantor = JaxbBeans.addNew(getPerson(), "guarantorRole");
		// Every call adds a new guarantorRole, with class GUAR when none is given.
		JaxbBeans.code(guarantor, "classCode", classCode != null ? classCode : "GUAR");
		addAll(guarantor, "id", id);
		JaxbBeans.put(guarantor, "addr", addr);
		JaxbBeans.put(guarantor, "telecom", telecom);
		// The first entry of statusCodes wins; a null or empty list falls back to
		// policyholderStatusOC. Example: [A, B] gives A; [] gives policyholderStatusOC, and if
		// that is null too, put sets nothing.
		JaxbBeans.put(guarantor, "statusCode", statusCodes != null && !statusCodes.isEmpty() ? statusCodes.get(0) : policyholderStatusOC);
		if (otherId != null || policyHolderPersonName != null) {
			Object person = JaxbBeans.child(guarantor, "guarantorPerson");
			JaxbBeans.code(person, "classCode", policyHolderClassCode != null ? policyHolderClassCode : "PSN");
			JaxbBeans.code(person, "determinerCode", "INSTANCE");
			addAll(person, "id", otherId);
			addAll(person, "name", policyHolderPersonName);
		}
	}

	/**
	 * The personal relationship of the given code (RoleCode), made on first use, and its related
	 * person.
	 */
	private Object relationshipHolder(String relationshipCode) {
		Object relationship = null;
		// The loop has no break, so when several relationships share a code, the last one in the
		// list is used.
		for (Object x : JaxbBeans.list(getPerson(), "personalRelationship")) {
			CE code = (CE) JaxbBeans.get(x, "code");
			if (code != null && relationshipCode.equals(code.getCode())) {
				relationship = x;
			}
		}
		// A missing relationship is created with class PRS and the code in the RoleCode system, so
		// later calls with the same code find it.
		if (relationship == null) {
			relationship = JaxbBeans.addNew(getPerson(), "personalRelationship");
			JaxbBeans.code(relationship, "classCode", "PRS");
			JaxbBeans.put(relationship, "code",
					CodeCreator.createCode(relationshipCode, ROLE_CODE_SYSTEM, "RoleCode", null, null, CE.class));
		}
		Object holder = JaxbBeans.get(relationship, "relationshipHolder1");
		// The related person is created only once per relationship; later names and ids are added
		// to it.
		if (holder == null) {
			holder = JaxbBeans.child(relationship, "relationshipHolder1");
			JaxbBeans.code(holder, "classCode", "PSN");
			JaxbBeans.code(holder, "determinerCode", "INSTANCE");
		}
		return holder;
	}

	private static Object organization(Object bean, String property, String classCode) {
		// child reuses an organization already set under the property; a null classCode becomes
		// ORG, and the determiner is always INSTANCE.
		Object organization = JaxbBeans.child(bean, property);
		JaxbBeans.code(organization, "classCode", classCode != null ? classCode : "ORG");
		JaxbBeans.code(organization, "determinerCode", "INSTANCE");
		return organization;
	}

	private static void addAll(Object bean, String property, List<?> values) {
		// A null list does nothing, and add skips null items, so a list [id, null] adds one id.
		if (values != null) {
			values.forEach(x -> JaxbBeans.add(bean, property, x));
		}
	}
}
