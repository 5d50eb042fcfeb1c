/*
 * Lets a patient feed creator act as a single object for both the message header and the patient.
 * BasicMessageCreator's constructor builds the message first. This constructor then builds the
 * patient creator from the class the subclass names, and every PatientCreator call is forwarded
 * unchanged to that patient creator. The subclass links the object returned by getPatient() into
 * its own message tree. It also supplies the custodian, the patient creator class and the
 * InitiatorMessageCreator header methods.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.messages.creators.interfaces.InitiatorMessageCreator;
import com.lanbelor.hl7v3.messages.creators.interfaces.PatientCreator;
import com.lanbelor.hl7v3.messages.patient.creators.AbstractPatientCreator;
import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.AD;
import com.lanbelor.hl7v3.ws.common.BL;
import com.lanbelor.hl7v3.ws.common.CD;
import com.lanbelor.hl7v3.ws.common.CE;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.INT;
import com.lanbelor.hl7v3.ws.common.IVLTS;
import com.lanbelor.hl7v3.ws.common.ON;
import com.lanbelor.hl7v3.ws.common.PN;
import com.lanbelor.hl7v3.ws.common.TEL;
import com.lanbelor.hl7v3.ws.common.TS;
import com.lanbelor.hl7v3.ws.interfaces.Message;

import java.util.List;

/**
 * Base of the patient feed creators (PIX add / revise): the message header of BasicMessageCreator
 * plus a patient, whose data the PatientCreator methods hand to the patient creator.
 */
public abstract class BasicFeedMessageCreator<M extends Message, P> extends BasicMessageCreator<M>
		implements InitiatorMessageCreator<M>, PatientCreator<P> {

	/** Builds the patient of the message; made before the subclass constructor runs. */
	protected AbstractPatientCreator<P> patientCreator;

	/**
	 * By the time this runs, super() has already made and stamped the message; the patient creator
	 * is made next, before the subclass's field initializers and constructor body run.
	 */
	protected BasicFeedMessageCreator() {
		super();
		// getPatientCreatorClazz() is called here, while subclass fields are still unset, so an
		// override must not rely on them. RecordAddedCreator returns a class constant. An instance
		// is made from the returned class.
		patientCreator = JaxbBeans.create(getPatientCreatorClazz());
	}

	/** Sets the custodian (id and organization name) of the registration event. */
	public abstract void addCustodian(II id, String name);

	/**
	 * Called once, from the constructor; the class it returns decides which patient type P the
	 * forwarded setters fill.
	 */
	protected abstract Class<? extends AbstractPatientCreator<P>> getPatientCreatorClazz();

	/**
	 * Returns whatever the patient creator holds; RecordAddedCreator links this object into its
	 * message tree once, in its constructor.
	 */
	@Override
	public P getPatient() {
		return patientCreator.getPatient();
	}

	/**
	 * Validity is judged by the patient creator alone; header fields such as sender or receivers
	 * are not checked here.
	 */
	@Override
	public boolean validate() {
		return patientCreator.validate();
	}

	@Override
	public void addPatientId(II idPar) {
		patientCreator.addPatientId(idPar);
	}

	@Override
	public void addPatientConfidentialityCode(CE confidentialityCode) {
		patientCreator.addPatientConfidentialityCode(confidentialityCode);
	}

	/**
	 * The set and add naming is kept from PatientCreator; whether a repeated call replaces the
	 * value or appends another is decided by the patient creator, not here.
	 */
	@Override
	public void setPatientLastUpdateTime(IVLTS patientLastUpdateTime) {
		patientCreator.setPatientLastUpdateTime(patientLastUpdateTime);
	}

	@Override
	public void addPersonName(PN personName) {
		patientCreator.addPersonName(personName);
	}

	@Override
	public void setPersonBirthTime(TS personBirthTime) {
		patientCreator.setPersonBirthTime(personBirthTime);
	}

	@Override
	public void setPersonDeceasedTime(TS personDeceasedTime) {
		patientCreator.setPersonDeceasedTime(personDeceasedTime);
	}

	@Override
	public void addPersonBirthPlace(AD personBirthPlace) {
		patientCreator.addPersonBirthPlace(personBirthPlace);
	}

	@Override
	public void addPersonAddress(AD address) {
		patientCreator.addPersonAddress(address);
	}

	@Override
	public void setPersonAdministrativeGender(CE administrativeGenderCode) {
		patientCreator.setPersonAdministrativeGender(administrativeGenderCode);
	}

	/**
	 * The primary flag is passed through untouched; how it marks the telecom is up to the patient
	 * creator.
	 */
	@Override
	public void addPersonTelecom(TEL personTelecom, boolean primary) {
		patientCreator.addPersonTelecom(personTelecom, primary);
	}

	@Override
	public void setPersonMultipleBirthInd(BL personMultipleBirthInd) {
		patientCreator.setPersonMultipleBirthInd(personMultipleBirthInd);
	}

	@Override
	public void setPersonDeceasedInd(BL personDeceasedInd) {
		patientCreator.setPersonDeceasedInd(personDeceasedInd);
	}

	@Override
	public void setPersonMultipleBirthOrder(INT personMultipleBirthOrder) {
		patientCreator.setPersonMultipleBirthOrder(personMultipleBirthOrder);
	}

	/**
	 * All four values go in one call, which keeps the other id together with its scoping
	 * organization's id, name and address.
	 */
	@Override
	public void addPersonOtherIDs(II id, II scopingOrganizationId, ON scopingOrganizationName, AD scopingOrganizationAddr) {
		patientCreator.addPersonOtherIDs(id, scopingOrganizationId, scopingOrganizationName, scopingOrganizationAddr);
	}

	@Override
	public void addProviderOrganization(II id, String organizationName, String classCode) {
		patientCreator.addProviderOrganization(id, organizationName, classCode);
	}

	@Override
	public void addPersonPersonalRelationshipName(EN relationshipName, String relationshipCode) {
		patientCreator.addPersonPersonalRelationshipName(relationshipName, relationshipCode);
	}

	@Override
	public void addPersonPersonalRelationshipId(II personalRelationshipId, String code) {
		patientCreator.addPersonPersonalRelationshipId(personalRelationshipId, code);
	}

	@Override
	public void setPersonMaritalStatus(CE maritalStatusCode) {
		patientCreator.setPersonMaritalStatus(maritalStatusCode);
	}

	@Override
	public void setPersonLivingArrangement(CE livingArrangementCode) {
		patientCreator.setPersonLivingArrangement(livingArrangementCode);
	}

	@Override
	public void addPersonEthnicGroup(CE ethnicGroupCode) {
		patientCreator.addPersonEthnicGroup(ethnicGroupCode);
	}

	@Override
	public void setPersonEducationLevel(CE educationLevelCode) {
		patientCreator.setPersonEducationLevel(educationLevelCode);
	}

	@Override
	public void addPersonRace(CE raceCode) {
		patientCreator.addPersonRace(raceCode);
	}

	@Override
	public void setPersonReligion(CE religionCode) {
		patientCreator.setPersonReligion(religionCode);
	}

	@Override
	public void addPersonLanguage(CE languageCode) {
		patientCreator.addPersonLanguage(languageCode);
	}

	@Override
	public void addPersonCitizenship(CD citizenCode) {
		patientCreator.addPersonCitizenship(citizenCode);
	}

	@Override
	public void addPersonMembership(CE membershipCode, String organizationName) {
		patientCreator.addPersonMembership(membershipCode, organizationName);
	}

	@Override
	public void addPersonDisabilityCode(CE disabilityCode) {
		patientCreator.addPersonDisabilityCode(disabilityCode);
	}

	@Override
	public void setPersonDescription(String description, String mediaType) {
		patientCreator.setPersonDescription(description, mediaType);
	}

	@Override
	public void setOrganDonorInd(BL organDonorInd) {
		patientCreator.setOrganDonorInd(organDonorInd);
	}

	@Override
	public void setPatientVIPCode(CE patientPriorityCode) {
		patientCreator.setPatientVIPCode(patientPriorityCode);
	}

	/**
	 * Nineteen parameters are passed positionally, and several neighbours share a type (List<II>,
	 * List<ON>, CD). Swapping two of them in the forwarding call would compile silently, so the
	 * order must stay identical to the patient creator's signature.
	 */
	@Override
	public void addCoveredParty(Integer personalRelationshipRoleCode, List<II> coveredPartyId, CD coveredPartyCode, CD coveredPartyStatusCode, List<II> subjects, List<ON> coveredPartyOrganizationOrganizationName, List<AD> coveredPartyOrganizationAddr, List<TEL> coveredPartyOrganizationTelecom, List<EN> coveredPartyPatientPatientName, List<II> coveredByID, String coveredByClassCode, String coveredByDeterminerCode, String coveredByPersonClassCode, List<PN> coveredByPersonName, List<AD> coveredByAddress, String licensedProviderClassCode, CD coveredByCode, List<II> coveredPartyCoveredByID, List<ON> coveredPartyCoveredByName) {
		patientCreator.addCoveredParty(personalRelationshipRoleCode, coveredPartyId, coveredPartyCode, coveredPartyStatusCode, subjects, coveredPartyOrganizationOrganizationName, coveredPartyOrganizationAddr, coveredPartyOrganizationTelecom, coveredPartyPatientPatientName, coveredByID, coveredByClassCode, coveredByDeterminerCode, coveredByPersonClassCode, coveredByPersonName, coveredByAddress, licensedProviderClassCode, coveredByCode, coveredPartyCoveredByID, coveredPartyCoveredByName);
	}

	/**
	 * This method also has nineteen positional parameters, with runs of same-typed lists
	 * (List<AD>, List<TEL>, List<II>) and three CE values. A transposed argument in the call below
	 * would still compile, so the order must match the patient creator's addContactParty.
	 */
	@Override
	public void addContactParty(String structuralElementClassCode, String structuralElementNullFlavor, CE classCode, List<AD> addr, List<TEL> telecom, List<ON> organizationName, List<II> providerID, CE code, List<II> otherOrganizationID, List<AD> otherOrganizationAddress, List<TEL> otherOrganizationTelecom, List<PN> patientPersonPatientName, List<II> patientPersonId, List<PN> contactPerson, CE cpAdministrativeGenderCode, String cpStatusCode, List<AD> cpAddress, List<TEL> cpTelecom, CE confidentialityCode) {
		patientCreator.addContactParty(structuralElementClassCode, structuralElementNullFlavor, classCode, addr, telecom, organizationName, providerID, code, otherOrganizationID, otherOrganizationAddress, otherOrganizationTelecom, patientPersonPatientName, patientPersonId, contactPerson, cpAdministrativeGenderCode, cpStatusCode, cpAddress, cpTelecom, confidentialityCode);
	}

	/**
	 * Of the nine parameters, id and otherId are both List<II>, and policyHolderClassCode and
	 * classCode are both String. These pairs can be transposed without any compile error.
	 */
	@Override
	public void addGuarantor(List<II> id, AD addr, TEL telecom, String policyHolderClassCode, String classCode, List<II> otherId, List<PN> policyHolderPersonName, List<CS> statusCodes, CS policyholderStatusOC) {
		patientCreator.addGuarantor(id, addr, telecom, policyHolderClassCode, classCode, otherId, policyHolderPersonName, statusCodes, policyholderStatusOC);
	}
}
