/*
 * Fills the PIX revise patient through the shared code, and adds ids that carry an update mode.
 */
package com.lanbelor.hl7v3.messages.patient.creators;

import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.PRPAMT201302UV02Patient;
import com.lanbelor.hl7v3.ws.common.PRPAMT201302UV02PatientId;
import com.lanbelor.hl7v3.ws.common.PRPAMT201302UV02PatientIdUpdateMode;

/**
 * Builds the patient of a PIX revise feed (PRPA_MT201302UV02), whose ids carry an update mode.
 */
public class RecordRevisedPatientCreator extends AbstractPatientCreator<PRPAMT201302UV02Patient> {

	/**
	 * Adds a patient id with the given update mode (null leaves the mode unset).
	 */
	public void addPatientId(II id, PRPAMT201302UV02PatientIdUpdateMode updateMode) {
		if (id != null) {
			// convert copies the II's fields into a new patient id, so the object stored is not
			// the one passed in. Reference fields such as lists are shared with it.
			PRPAMT201302UV02PatientId patientId = JaxbBeans.convert(id, PRPAMT201302UV02PatientId.class);
			patientId.setUpdateMode(updateMode);
			// Added to the typed list directly, since the value already has the item type.
			patient.getId().add(patientId);
		}
	}

	@Override
	protected Class<PRPAMT201302UV02Patient> getPatientClazz() {
		return PRPAMT201302UV02Patient.class;
	}
}
