/*
 * Creator the plugin framework uses for "TestEBP". initCOB registers TestEBPCfg as the class
 * definition under the plugin name, and createPlugin builds a TestEBP for each session.
 */
package com.lanbelor.ehr.base;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Creator of the test plugin "TestEBP" (descriptor: src/test/resources/com/lanbelor/ehr/base/EhrBasePlugin.xml).
 */
public class TestEBPCreator extends EhrBasePluginCreator {

	public static final String PLUGIN_NAME = "TestEBP";

	@Override
	protected TestEBP createPlugin(EhrSessionBase session) throws EhrException, Exception {
		return new TestEBP(session);
	}

	@Override
	public void initCOB() {
		// Registers TestEBPCfg under the plugin name "TestEBP".
		COBClassModel.instance().addClassDef(PLUGIN_NAME, TestEBPCfg.class, "Configuration of the " + PLUGIN_NAME);
	}
}
