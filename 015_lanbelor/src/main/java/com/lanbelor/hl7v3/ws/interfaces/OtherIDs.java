/*
 * Exposes the instance identifiers held by a person's other-ids role.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.II;

import java.util.List;

/**
 * A OtherIDs role or entity of an HL7 v3 message, seen by its ids.
 */
public interface OtherIDs {

	List<II> getId();
}
