package com.lanbelor.valueset.model.interfaces;

import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * A group of codes of one code system.
 */
public interface ValueSet extends CodeItem {

	/**
	 * The code of this value set with the given code.
	 *
	 * @throws CodeSystemException when there is none
	 */
	Code getCodeNN(String code) throws CodeSystemException;
}
