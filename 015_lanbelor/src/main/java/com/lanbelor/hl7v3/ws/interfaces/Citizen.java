/*
 * Links a person's citizenship to the nation it belongs to.
 */
package com.lanbelor.hl7v3.ws.interfaces;

/**
 * A citizenship of a person.
 */
public interface Citizen {

	Nation getPoliticalNation();
}
