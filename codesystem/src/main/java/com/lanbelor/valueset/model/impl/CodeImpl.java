/*
 * Code object whose code, display and value are stored as attributes. valueSet() prefers an
 * explicit reference parent and otherwise walks up the tree. codeSystem() builds on valueSet() and
 * falls back to the attribute lookup in SchemeSetSystemImpl.
 */
package com.lanbelor.valueset.model.impl;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.valueset.model.interfaces.Code;
import com.lanbelor.valueset.model.interfaces.CodeSystem;
import com.lanbelor.valueset.model.interfaces.ValueSet;

/**
 * A code (element "Code"). A copy made for the client keeps its value set as reference parent.
 */
public class CodeImpl extends CI implements Code {

	private static final long serialVersionUID = -1391853540853470313L;

	/**
	 * Set through setRefParent for copies that have no real parent; when set, it takes precedence
	 * over the tree.
	 */
	protected ValueSetImpl refParent = null;

	public CodeImpl() {
		super();
	}

	/**
	 * A new code with the same attributes, without parent.
	 */
	public Code reCreate() {
		CodeImpl code = new CodeImpl();
		// refParent is not copied, so the new code's valueSet() returns null until setRefParent is
		// called.
		code.setAttributes(getAttributes());
		return code;
	}

	public void setRefParent(ValueSetImpl refParent) {
		this.refParent = refParent;
	}

	@Override
	public String getCode() {
		return getAttrVal("code", getKey());
	}

	@Override
	public void setCode(String code) {
		setAttribute("code", code);
	}

	@Override
	public String getDisplay() {
		return getAttrVal("display");
	}

	@Override
	public void setDisplay(String display) {
		setAttribute("display", display);
	}

	@Override
	public void setValue(String value) {
		setAttribute("value", value);
	}

	@Override
	public ValueSet valueSet() {
		if (refParent != null) {
			return refParent;
		}
		// Stops at the first ValueSet above, or where the parent is not a CI; gives null when no
		// ValueSet lies above.
		for (CodeObject c = getParent(); c instanceof CI; c = ((CI) c).getParent()) {
			if (c instanceof ValueSet) {
				return (ValueSet) c;
			}
		}
		return null;
	}

	@Override
	public CodeSystem codeSystem() {
		ValueSet valueSet = valueSet();
		// Only a ValueSetImpl is asked; another ValueSet type, or none at all, leads to the
		// codeSystem attribute lookup.
		if (valueSet instanceof ValueSetImpl) {
			return ((ValueSetImpl) valueSet).codeSystem();
		}
		return SchemeSetSystemImpl.codeSystemOf(this);
	}
}
