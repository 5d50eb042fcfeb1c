/*
 * Config object of the test plugin. afterInitCS reads the "greeting" attribute of this object
 * after the base class has finished its own initialisation; before that, getGreeting returns null.
 */
package com.lanbelor.ehr.base;

import static com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver.COB_ONLY;

import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.config.EhrConfigBaseCS;

/**
 * Config of the test plugin: a greeting.
 */
public class TestEBPCfg extends EhrConfigBaseCS {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the attribute "greeting" from the object it is given, with the resolver COB_ONLY.
	 */
	private static final AttrCfgStr greetingCfg = new AttrCfgStr("greeting", TestEBPCfg.class, COB_ONLY, null, true, "the greeting");

	private String greeting;

	@Override
	public void afterInitCS() throws CodeSystemException {
		// The base initialisation runs first, and only then is the attribute read.
		super.afterInitCS();
		greeting = greetingCfg.value(this);
	}

	public String getGreeting() {
		return greeting;
	}
}
