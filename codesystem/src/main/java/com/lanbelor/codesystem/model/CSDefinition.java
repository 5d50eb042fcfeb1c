/*
 * Fixed list of the value-set code systems known to the program.
 */
package com.lanbelor.codesystem.model;

/**
 * The value-set code systems; the name is the code system (directory) name.
 */
public enum CSDefinition {
	XdsCodes, HPDCodes
}
