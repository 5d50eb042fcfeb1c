/*
 * Declares how codes are looked up in a scheme set. getCode returns null on a miss while getCodeNN
 * declares CodeSystemException, and the two iterators walk either all codes or only those a filter
 * lets through.
 */
package com.lanbelor.valueset.model.interfaces;

import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.IteratorCOB;

/**
 * A named set of codes (e.g. ClassCodes): its codes are its Code children and the codes of its
 * ValueSet children. The attribute "codeSystem" names its code system.
 */
public interface SchemeSet extends CodeItem {

	/**
	 * The code with the given code, or null.
	 */
	Code getCode(String code);

	Code getCodeNN(String code) throws CodeSystemException;

	IteratorCOB<Code> iteratorCodes();

	IteratorCOB<Code> iteratorCodesFilter(COBIteratorFilter<?> filter);
}
