/*
 * Reads candidate patients out of a PRPA_IN201306UV02 answer by counting its subjects and taking
 * one by index, returning 0 or null when a level is missing.
 */
package com.lanbelor.hl7v3.extractor;

import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02MFMIMT700711UV01Subject1;
import com.lanbelor.hl7v3.ws.common.PRPAMT201310UV02Patient;

/**
 * Reads the answer to a patient discovery / PDQ query (PRPA_IN201306UV02).
 */
public class FindCandidatesResponseExtractor extends MessageExtractor {

	/** The number of subjects (candidate patients) of the answer. */
	public static int countPatient(PRPAIN201306UV02 body) {
		if (body != null && body.getControlActProcess() != null) {
			// The subject list itself is not checked for null; a null body or control act process
			// counts as 0.
			return body.getControlActProcess().getSubject().size();
		}
		return 0;
	}

	/** The patient of the subject of the given index (0 = first), or null when there is none. */
	public static PRPAMT201310UV02Patient extractPatient(PRPAIN201306UV02 body, int index) {
		// The count bounds the index from above only: with 3 subjects, indexes 0 to 2 reach get,
		// so callers must pass an index of zero or more.
		if (countPatient(body) > index) {
			PRPAIN201306UV02MFMIMT700711UV01Subject1 subject = body.getControlActProcess().getSubject().get(index);
			if (subject != null && subject.getRegistrationEvent() != null && subject.getRegistrationEvent().getSubject1() != null) {
				return subject.getRegistrationEvent().getSubject1().getPatient();
			}
		}
		return null;
	}
}
