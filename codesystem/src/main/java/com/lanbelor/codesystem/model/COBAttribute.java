/*
 * Each constant's name() is used as an attribute-map key, e.g. COB.getKey reads "key" and then
 * "elemName".
 */
package com.lanbelor.codesystem.model;

/**
 * Attributes the model itself keeps in a COB's attribute map: the key, the XML element name the
 * object was read from (or is written as) and the time the code system was read.
 */
public enum COBAttribute {
	key, elemName, initTime
}
