/*
 * Exposes the instance identifiers of an assigned person, the actor reached from a data enterer.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.II;

import java.util.List;

/**
 * A AssignedPerson role or entity of an HL7 v3 message, seen by its ids.
 */
public interface AssignedPerson {

	List<II> getId();
}
