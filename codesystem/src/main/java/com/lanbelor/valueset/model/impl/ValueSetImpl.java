/*
 * Holds the Code children of a value set and finds one by its code. The code system comes from a
 * field set directly or, while that field is null, from SchemeSetSystemImpl.codeSystemOf.
 */
package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.CodeSystem;
import com.lanbelor.valueset.model.interfaces.ValueSet;

/**
 * A value set (element "ValueSet"): Code children of one code system, named by the attribute
 * "codeSystem" (or set directly on a copy made for the client).
 */
public class ValueSetImpl extends CI implements ValueSet {

	private static final long serialVersionUID = -8023342466935542166L;

	/**
	 * Null until setCodeSystem is called; while it is null, codeSystem() resolves the code system
	 * anew on every call, since nothing caches the result.
	 */
	protected CodeSystemImpl codeSystem = null;

	public ValueSetImpl() {
		super();
	}

	public void setCodeSystem(CodeSystemImpl codeSystem) {
		this.codeSystem = codeSystem;
	}

	/**
	 * The code system set on this object, else the one its attribute "codeSystem" names.
	 */
	public CodeSystem codeSystem() {
		return codeSystem != null ? codeSystem : SchemeSetSystemImpl.codeSystemOf(this);
	}

	@Override
	public Code getCodeNN(String code) throws CodeSystemException {
		for (CodeObject child : getChilds()) {
			// A null code never matches, so getCodeNN(null) always ends in the exception. Children
			// that are not Code are skipped, and the first match in child order wins.
			if (child instanceof Code && code != null && code.equals(((Code) child).getCode())) {
				return (Code) child;
			}
		}
		throw new CodeSystemException("ValueSet '" + getKey() + "' has no <Code/> with code '" + code + "'");
	}
}
