/*
 * Ties the shared patient-building code to the PIX add patient class, which fixes the bean type
 * that every inherited method fills.
 */
package com.lanbelor.hl7v3.messages.patient.creators;

import com.lanbelor.hl7v3.ws.common.PRPAMT201301UV02Patient;

/**
 * Builds the patient of a PIX add feed (PRPA_MT201301UV02).
 */
public class RecordAddedPatientCreator extends AbstractPatientCreator<PRPAMT201301UV02Patient> {

	@Override
	protected Class<PRPAMT201301UV02Patient> getPatientClazz() {
		return PRPAMT201301UV02Patient.class;
	}
}
