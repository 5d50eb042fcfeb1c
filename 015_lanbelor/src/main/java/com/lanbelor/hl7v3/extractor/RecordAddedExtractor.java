/*
 * Walks a patient-add message from the body through the control act process, its first subject,
 * the registration event and subject1 to the patient, returning null at the first missing link
 * instead of throwing.
 */
package com.lanbelor.hl7v3.extractor;

import com.lanbelor.hl7v3.ws.common.PRPAIN201301UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201301UV02MFMIMT700701UV01Subject1;
import com.lanbelor.hl7v3.ws.common.PRPAMT201301UV02Patient;

/**
 * Reads a PIX add feed (PRPA_IN201301UV02).
 */
public class RecordAddedExtractor extends MessageExtractor {

	/** The patient of the first subject, or null when there is none. */
	public static PRPAMT201301UV02Patient extractPatient(PRPAIN201301UV02 body) {
		if (body != null && body.getControlActProcess() != null && !body.getControlActProcess().getSubject().isEmpty()) {
			// Only index 0 is read; any later subjects of the same message are ignored.
			PRPAIN201301UV02MFMIMT700701UV01Subject1 subject = body.getControlActProcess().getSubject().get(0);
			if (subject != null && subject.getRegistrationEvent() != null && subject.getRegistrationEvent().getSubject1() != null) {
				return subject.getRegistrationEvent().getSubject1().getPatient();
			}
		}
		return null;
	}
}
