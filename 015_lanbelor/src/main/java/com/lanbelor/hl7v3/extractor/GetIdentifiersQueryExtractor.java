/*
 * Reads the query parameters out of a PRPA_IN201309UV02 PIX query.
 */
package com.lanbelor.hl7v3.extractor;

import com.lanbelor.hl7v3.ws.common.PRPAIN201309UV02;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02QueryByParameter;

/**
 * Reads a PIX query (PRPA_IN201309UV02).
 */
public class GetIdentifiersQueryExtractor extends MessageExtractor {

	/** The query parameters, or null when the message has none. */
	public static PRPAMT201307UV02QueryByParameter extractQueryByParameter(PRPAIN201309UV02 body) {
		// A missing body, control act process or query element gives null; getValue unwraps the
		// JAXB element.
		if (body != null && body.getControlActProcess() != null && body.getControlActProcess().getQueryByParameter() != null) {
			return body.getControlActProcess().getQueryByParameter().getValue();
		}
		return null;
	}
}
