/*
 * Names the scheme sets that callers can request without a string key.
 */
package com.lanbelor.valueset.model.interfaces;

/**
 * The scheme sets asked for by name; the name is the key of the SchemeSet element.
 */
public enum SchemeSetDefinition {
	ClassCodes, WsTrustRoleMapping
}
