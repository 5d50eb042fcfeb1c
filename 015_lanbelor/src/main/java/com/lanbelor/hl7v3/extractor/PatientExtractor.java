/*
 * Collects every id of a PDQ patient, its own ids first and then the other ids that
 * PersonExtractor finds on its person.
 */
package com.lanbelor.hl7v3.extractor;

import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.PRPAMT201310UV02Patient;
import com.lanbelor.hl7v3.ws.interfaces.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a patient of a PDQ answer.
 */
public class PatientExtractor {

	/**
	 * All ids the patient groups: its own ids followed by the other ids of its person.
	 */
	public static List<II> extractGroupedIDs(PRPAMT201310UV02Patient patient) {
		List<II> ret = new ArrayList<>();
		if (patient != null) {
			ret.addAll(patient.getId());
			if (patient.getPatientPerson() != null && patient.getPatientPerson().getValue() != null) {
				// The person element is unwrapped and cast to Person, so its class must implement
				// that interface.
				List<II> other = PersonExtractor.extractOtherIDs((Person) patient.getPatientPerson().getValue());
				// A null from PersonExtractor adds nothing, and the result list is never null.
				if (other != null) {
					ret.addAll(other);
				}
			}
		}
		return ret;
	}
}
