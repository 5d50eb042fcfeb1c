/*
 * Declares access to scheme sets by string key or by SchemeSetDefinition; both schemeSetNN
 * overloads declare CodeSystemException, while codeSystem returns null for an unknown key.
 */
package com.lanbelor.valueset.model.interfaces;

import com.lanbelor.codesystem.access.SpiritCodeSystem;
import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * The root of a value-set code system: holds the scheme sets and the code systems.
 */
public interface SchemeSetSystem extends SpiritCodeSystem {

	SchemeSet schemeSetNN(String key) throws CodeSystemException;

	SchemeSet schemeSetNN(SchemeSetDefinition definition) throws CodeSystemException;

	/**
	 * The code system with the given key, or null.
	 */
	CodeSystem codeSystem(String key) throws CodeSystemException;
}
