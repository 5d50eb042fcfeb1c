/*
 * Exposes only the names of the related person, as a list of EN.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.EN;

import java.util.List;

/**
 * The person on the other side of a personal relationship.
 */
public interface RelationshipHolder {

	List<EN> getName();
}
