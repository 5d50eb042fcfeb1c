/*
 * Reads a PIX answer: the patient of its first subject, the query parameters it echoes, and the
 * flattened identifiers of that echoed query. Each method returns null or an empty list when a
 * level is missing.
 */
package com.lanbelor.hl7v3.extractor;

import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.PRPAIN201310UV02;
import com.lanbelor.hl7v3.ws.common.PRPAIN201310UV02MFMIMT700711UV01Subject1;
import com.lanbelor.hl7v3.ws.common.PRPAMT201304UV02Patient;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02PatientIdentifier;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02QueryByParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the answer to a PIX query (PRPA_IN201310UV02).
 */
public class GetIdentifiersResponseExtractor extends MessageExtractor {

	/** The patient of the first subject, or null when there is none. */
	public static PRPAMT201304UV02Patient extractPatient(PRPAIN201310UV02 body) {
		if (body != null && body.getControlActProcess() != null && !body.getControlActProcess().getSubject().isEmpty()) {
			// Only the first subject is read; any later subjects are ignored.
			PRPAIN201310UV02MFMIMT700711UV01Subject1 subject = body.getControlActProcess().getSubject().get(0);
			if (subject != null && subject.getRegistrationEvent() != null && subject.getRegistrationEvent().getSubject1() != null) {
				return subject.getRegistrationEvent().getSubject1().getPatient();
			}
		}
		return null;
	}

	/** The echoed query parameters, or null when the answer has none. */
	public static PRPAMT201307UV02QueryByParameter extractQueryByParameter(PRPAIN201310UV02 body) {
		if (body != null && body.getControlActProcess() != null && body.getControlActProcess().getQueryByParameter() != null) {
			return body.getControlActProcess().getQueryByParameter().getValue();
		}
		return null;
	}

	/** The patient identifiers the echoed query asked for; empty when there are none. */
	public static List<II> extractQueryPatientIdentifier(PRPAIN201310UV02 body) {
		// A new list is always returned, never null, so callers may iterate without checking.
		List<II> ret = new ArrayList<>();
		PRPAMT201307UV02QueryByParameter query = extractQueryByParameter(body);
		if (query != null && query.getParameterList() != null) {
			// Each patient identifier parameter holds a list of II values, and they are appended
			// in order: parameters holding 1 and 2 ids give a list of 3.
			for (PRPAMT201307UV02PatientIdentifier identifier : query.getParameterList().getPatientIdentifier()) {
				ret.addAll(identifier.getValue());
			}
		}
		return ret;
	}
}
