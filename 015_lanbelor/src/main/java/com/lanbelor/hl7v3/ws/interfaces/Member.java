/*
 * Leads from a person's membership to the group it belongs to.
 */
package com.lanbelor.hl7v3.ws.interfaces;

/**
 * A membership of a person in a group.
 */
public interface Member {

	Group getGroup();
}
