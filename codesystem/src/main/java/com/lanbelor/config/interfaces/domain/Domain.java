/*
 * Serializable description of a patient-id domain given as plain strings; the nested enum lists
 * the kinds of domain and has a single constant.
 */
package com.lanbelor.config.interfaces.domain;

import java.io.Serializable;

/**
 * A patient-id domain (assigning authority).
 */
public interface Domain extends Serializable {

	/**
	 * Kinds of domain.
	 */
	enum DomainType {
		LG_ID
	}

	String domain();

	String display();

	String domainType();

	String nameSpace();

	String patientIDPrefix();

	String patientIDType();
}
