/*
 * Config element of the code object model with one boolean switch. Its value is read from the
 * element's own attribute once initialization is done and then kept in a field.
 */
package com.lanbelor.ehr.base.config;

import static com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver.COB_ONLY;

import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

/**
 * Settings shared by the plugins of the EhrBaseService ("MultiEBP" element below it; optional).
 */
public class MultiEBP extends CI {
	private static final long serialVersionUID = 3346508270375546911L;

	static {//Kodesystem aufbauen
		COBClassModel.instance().addClassDef("MultiEBP", MultiEBP.class, "Settings shared by the EHR base plugins");
	} public static void init() {};

	/**
	 * Describes the ignoreUsrAssertions attribute, resolved from this element only (COB_ONLY). The
	 * definition is static, so all MultiEBP elements share it.
	 */
	private static final AttrCfgBool ignoreUsrAssertionsCfg = new AttrCfgBool("ignoreUsrAssertions", MultiEBP.class, COB_ONLY, false, false, "If the user's assertions are not handed to the web service calls");

	private boolean ignoreUsrAssertions;

	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		// Runs after the parent's initialization so the attribute can be read from this element.
		// Until afterInitCS has run, isIgnoreUsrAssertions returns false.
		ignoreUsrAssertions = ignoreUsrAssertionsCfg.value(this);
	}

	public boolean isIgnoreUsrAssertions() {
		return ignoreUsrAssertions;
	}
}
