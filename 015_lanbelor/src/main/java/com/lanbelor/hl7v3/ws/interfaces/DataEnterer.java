/*
 * Leads from a data enterer to the assigned person who entered the data.
 */
package com.lanbelor.hl7v3.ws.interfaces;

/**
 * The data enterer of a control act.
 */
public interface DataEnterer {

	AssignedPerson getAssignedPerson();
}
