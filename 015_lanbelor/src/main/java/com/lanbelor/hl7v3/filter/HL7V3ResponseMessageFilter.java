/*
 * Holds the domain lists and the patient id that concrete response filters read when they strip a
 * response. The constructor only stores the references it is given, so the lists are shared with
 * the caller, and later changes to them are seen by the filter.
 */
package com.lanbelor.hl7v3.filter;

import com.lanbelor.hl7v3.ws.common.II;

import java.util.List;

/**
 * Base of the response filters: hides from a response what the caller's domains do not allow.
 * Ids of the authorized domains are kept, those of the read-only domains keep their root only,
 * those of the keep domains are kept without granting access; a given patient id must be present.
 */
public abstract class HL7V3ResponseMessageFilter<T> {

	protected List<String> authorizedDomains;

	protected List<String> readOnlyDomains;

	protected List<String> keepDomains;

	protected II patientId;

	protected HL7V3ResponseMessageFilter(List<String> authorizedDomains, List<String> readOnlyDomains,
			List<String> keepDomains, II patientId) {
		// No null checks are made: a null list or patient id reaches the subclasses as is.
		this.authorizedDomains = authorizedDomains;
		this.readOnlyDomains = readOnlyDomains;
		this.keepDomains = keepDomains;
		this.patientId = patientId;
	}

	/** Filters the message; see the subclasses for whether it is changed in place. */
	public abstract T filter(T message);
}
