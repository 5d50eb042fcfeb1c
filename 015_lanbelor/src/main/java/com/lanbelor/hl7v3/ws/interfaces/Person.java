/*
 * Describes the person of a patient in raw HL7 data types: names, addresses, telecoms and codes
 * come back unconverted for callers to wrap, so a TEL list, for example, can be handed to
 * TelecomHolder.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.AD;
import com.lanbelor.hl7v3.ws.common.BL;
import com.lanbelor.hl7v3.ws.common.CE;
import com.lanbelor.hl7v3.ws.common.ED;
import com.lanbelor.hl7v3.ws.common.INT;
import com.lanbelor.hl7v3.ws.common.PN;
import com.lanbelor.hl7v3.ws.common.TEL;
import com.lanbelor.hl7v3.ws.common.TS;

import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * The person of a patient (PRPA_MT201301UV02 and PRPA_MT201310UV02), as PersonExtractor reads it.
 */
public interface Person {

	/**
	 * Each other-ids role carries further identifiers of the same person.
	 */
	List<? extends OtherIDs> getAsOtherIDs();

	List<PN> getName();

	List<? extends PersonalRelationship> getPersonalRelationship();

	List<AD> getAddr();

	TS getBirthTime();

	INT getMultipleBirthOrderNumber();

	/**
	 * Multiple birth is given both as an indicator and as an order number.
	 */
	BL getMultipleBirthInd();

	/**
	 * The birth place is the only single-valued member here still wrapped in its JAXBElement.
	 */
	JAXBElement<? extends BirthPlace> getBirthPlace();

	TS getDeceasedTime();

	/**
	 * Death is given both as an indicator and, separately, as a time.
	 */
	BL getDeceasedInd();

	CE getAdministrativeGenderCode();

	CE getReligiousAffiliationCode();

	CE getEducationLevelCode();

	CE getMaritalStatusCode();

	CE getLivingArrangementCode();

	List<CE> getRaceCode();

	List<CE> getEthnicGroupCode();

	List<CE> getDisabilityCode();

	List<? extends Citizen> getAsCitizen();

	List<? extends Member> getAsMember();

	List<? extends LanguageCommunication> getLanguageCommunication();

	BL getOrganDonorInd();

	List<TEL> getTelecom();

	ED getDesc();
}
