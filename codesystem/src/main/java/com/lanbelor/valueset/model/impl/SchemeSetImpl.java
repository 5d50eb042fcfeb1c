/*
 * Scheme set that finds its codes by a depth-first search for Code objects below itself and then
 * narrows them with an optional filter. getCode and getCodeNN scan that result from the start on
 * every call.
 */
package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBListFilter;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.SchemeSet;

/**
 * A scheme set (element "SchemeSet"): its codes are its Code children and the codes of its
 * ValueSet children, in document order.
 */
public class SchemeSetImpl extends CI implements SchemeSet {

	private static final long serialVersionUID = 2254958722391460216L;

	/** Selects codes. */
	private static final COBIteratorFilter<Code> CODES = new COBIteratorFilter<Code>() {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean matches(CodeObject c) {
			// Any Code implementation counts, including DocumentCode.
			return c instanceof Code;
		}
	};

	public SchemeSetImpl() {
		super();
	}

	@Override
	public Code getCode(String code) {
		if (code == null) {
			return null;
		}
		// When codes repeat, the first in document order wins; two codes "A" in different value
		// sets give the earlier one.
		for (Code c : iteratorCodes()) {
			if (code.equals(c.getCode())) {
				return c;
			}
		}
		return null;
	}

	@Override
	public Code getCodeNN(String code) throws CodeSystemException {
		Code c = getCode(code);
		if (c == null) {
			throw new CodeSystemException("SchemeSet '" + getKey() + "' has no <Code/> with code '" + code + "'");
		}
		return c;
	}

	@Override
	public IteratorCOB<Code> iteratorCodes() {
		return iteratorCodesFilter(null);
	}

	@Override
	public IteratorCOB<Code> iteratorCodesFilter(COBIteratorFilter<?> filter) {
		// searchInMatches is false, so codes nested inside other codes are not collected, while
		// objects that are not codes are searched at any depth. A null filter selects all codes.
		return new IteratorCOBImpl<Code>(new COBListFilter(this, CODES, Integer.MAX_VALUE, false).<CodeObject> filter(), filter);
	}
}
