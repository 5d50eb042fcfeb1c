/*
 * Reads the query parameters out of a PRPA_IN201305UV02 query message.
 */
package com.lanbelor.hl7v3.extractor;

import com.lanbelor.hl7v3.ws.common.PRPAIN201305UV02;
import com.lanbelor.hl7v3.ws.common.PRPAMT201306UV02QueryByParameter;

/**
 * Reads a patient discovery / PDQ query (PRPA_IN201305UV02).
 */
public class FindCandidatesExtractor extends MessageExtractor {

	/** The query parameters, or null when the message has none. */
	public static PRPAMT201306UV02QueryByParameter extractQueryByParameter(PRPAIN201305UV02 body) {
		// Each level is checked for null, so a partial message gives null instead of failing;
		// getValue unwraps the JAXB element.
		if (body != null && body.getControlActProcess() != null && body.getControlActProcess().getQueryByParameter() != null) {
			return body.getControlActProcess().getQueryByParameter().getValue();
		}
		return null;
	}
}
