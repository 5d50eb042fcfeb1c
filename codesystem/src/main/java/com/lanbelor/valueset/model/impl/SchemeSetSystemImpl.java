/*
 * Value-set root that registers the value-set element names in COBClassModel when it loads, and
 * answers lookups among its direct children. codeSystemOf is the shared helper that resolves a
 * codeSystem attribute, from any object below, to a CodeSystem child of the nearest root of this
 * type.
 */
package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.CS;
import com.lanbelor.valueset.model.interfaces.CodeSystem;
import com.lanbelor.valueset.model.interfaces.SchemeSet;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.lanbelor.valueset.model.interfaces.SchemeSetSystem;

/**
 * The root of a value-set code system (element "SchemeSetSystem"): SchemeSet and CodeSystem
 * children, each found by key.
 */
public class SchemeSetSystemImpl extends CS implements SchemeSetSystem {

	private static final long serialVersionUID = -2672620966707993131L;

	static {
		COBClassModel.instance().addClassDef("SchemeSetSystem", SchemeSetSystemImpl.class, "The root of a value-set code system");
		COBClassModel.instance().addClassDef("SchemeSet", SchemeSetImpl.class, "A scheme set");
		COBClassModel.instance().addClassDef("ValueSet", ValueSetImpl.class, "A value set");
		COBClassModel.instance().addClassDef("CodeSystem", CodeSystemImpl.class, "A code system");
		COBClassModel.instance().addClassDef("Code", CodeImpl.class, "A code of a value set");
		// Calling it loads DocumentCode, which registers its own element name.
		DocumentCode.init();
	}

	/**
	 * Empty; calling it loads the class and runs the registration of the value-set classes.
	 */
	public static void init() {
	}

	public SchemeSetSystemImpl() {
		super();
	}

	@Override
	public SchemeSet schemeSetNN(String key) throws CodeSystemException {
		// Only direct children are searched, and the first with an equal key wins; a null key
		// always ends in the exception.
		for (CodeObject child : getChilds()) {
			if (child instanceof SchemeSet && key != null && key.equals(child.getKey())) {
				return (SchemeSet) child;
			}
		}
		throw new CodeSystemException("SchemeSet '" + key + "' not found in '" + getKey() + "'");
	}

	@Override
	public SchemeSet schemeSetNN(SchemeSetDefinition definition) throws CodeSystemException {
		// Uses the definition's name() as the key.
		return schemeSetNN(definition.name());
	}

	@Override
	public CodeSystem codeSystem(String key) {
		// Direct children only; returns null for a null or unknown key.
		for (CodeObject child : getChilds()) {
			if (child instanceof CodeSystem && key != null && key.equals(child.getKey())) {
				return (CodeSystem) child;
			}
		}
		return null;
	}

	/**
	 * The code system named by the attribute "codeSystem" of obj or its nearest parent that has
	 * it, looked up in the scheme-set system above obj; null when there is none.
	 */
	static CodeSystem codeSystemOf(CI obj) {
		String key = null;
		CodeObject c = obj;
		for (; c instanceof CI; c = ((CI) c).getParent()) {
			// Only the nearest attribute counts: a code with codeSystem X inside a value set with
			// codeSystem Y resolves X.
			if (key == null) {
				key = ((CI) c).getAttrVal("codeSystem");
			}
			// The search stops at the first SchemeSetSystemImpl above, even when it has no
			// matching child; an object not below one, such as a detached copy, gets null.
			if (c instanceof SchemeSetSystemImpl) {
				return key == null ? null : ((SchemeSetSystemImpl) c).codeSystem(key);
			}
		}
		return null;
	}
}
