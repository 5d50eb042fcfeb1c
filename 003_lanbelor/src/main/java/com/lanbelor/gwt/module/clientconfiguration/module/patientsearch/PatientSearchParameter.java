/*
 * Configuration node for one patient search input parameter. It exposes type, label, idDomain,
 * dtoIndex, codeSystem, schemeSet, the isMandatory, isWildcardAllowed and isFocused flags,
 * minimumCharacter, and a regex with its message. Every getter builds a new descriptor and
 * resolves the value for this node on each call; nothing is cached, and afterInitCS only runs the
 * inherited step. Most getters throw CodeSystemException, while isWildcardAllowed and
 * getMinimumCharacter catch it and return false and -1.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.gwt.module.clientconfiguration.module.patientdata.PatientDataField;

public class PatientSearchParameter extends CP {

	private static final long serialVersionUID = 2318290711108288027L;

	/**
	 * cob class model
	 */
	static {
		COBClassModel.instance().addClassDef("PatientSearchParameter", PatientSearchParameter.class, "");
	}

	public static void init() {
	}

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	public String getParameterType() throws CodeSystemException {
		// type, label, idDomain and dtoIndex use descriptors flagged final (true) with null
		// defaults; the remaining getters use non-final descriptors.
		return (String) (new AttrCfgStr("type", PatientSearchParameter.class, COBCfgValueResolver.COB_ONLY, null,
				true, "").value(this));
	}

	public String getLabel() throws CodeSystemException {
		return (String) (new AttrCfgStr("label", PatientSearchParameter.class, COBCfgValueResolver.COB_ONLY, null,
				true, "").value(this));
	}

	public String getIDDomain() throws CodeSystemException {
		return (String) (new AttrCfgStr("idDomain", PatientSearchParameter.class, COBCfgValueResolver.COB_ONLY, null,
				true, "").value(this));
	}

	public int getDtoIndex() throws CodeSystemException {
		// The Integer result is unboxed to int, so a null result throws NullPointerException
		// instead of reaching the caller.
		return (Integer) (new AttrCfgInt("dtoIndex", PatientSearchParameter.class, COBCfgValueResolver.COB_ONLY,
				null, true, "").value(this));
	}

	public String getCodeSystem() throws CodeSystemException {
		return (String) (new AttrCfgStr("codeSystem", PatientDataField.class, COBCfgValueResolver.COB_ONLY, null,
				false, "").value(this));
	}
	
	public String getSchemeSet() throws CodeSystemException {
		return (String) (new AttrCfgStr("schemeSet", PatientDataField.class, COBCfgValueResolver.COB_ONLY, null,
				false, "").value(this));
	}

	public Boolean isMandatory() throws CodeSystemException {
		return (Boolean) (new AttrCfgBool("isMandatory", PatientSearchParameter.class,
				COBCfgValueResolver.COB_ONLY, false, false, "").value(this));
	}


	public Boolean isWildcardAllowed() {
		try {
			// The exception is swallowed: a failed read returns false, the same as the default
			// passed to the descriptor.
			return (Boolean) (new AttrCfgBool("isWildcardAllowed", PatientSearchParameter.class,
					COBCfgValueResolver.COB_ONLY, false, false, "").value(this));
		} catch (CodeSystemException e) {
			return false;
		}
	}

	public int getMinimumCharacter() {
		try {
			// -1 is both the default passed in and the value returned on CodeSystemException, so a
			// caller sees -1 in both cases.
			return (Integer) (new AttrCfgInt("minimumCharacter", PatientSearchParameter.class,
					COBCfgValueResolver.COB_ONLY, -1, false, "").value(this));
		} catch (CodeSystemException e) {
			return -1;
		}
	}

	public Boolean isFocused() throws CodeSystemException {
		return (Boolean) (new AttrCfgBool("isFocused", PatientSearchParameter.class,
				COBCfgValueResolver.COB_ONLY, false, false, "").value(this));
	}

	public String getRegex() throws CodeSystemException {
		return (String) (new AttrCfgStr("regex", PatientSearchParameter.class, COBCfgValueResolver.COB_ONLY, null,
				false, "").value(this));
	}
	
	public String getRegexMessage() throws CodeSystemException {
		return (String) (new AttrCfgStr("regexMessage", PatientSearchParameter.class, COBCfgValueResolver.COB_ONLY, null,
				false, "").value(this));
	}

}
