/*
 * Plugin handler whose greeting comes from the getGreeting of its TestEBPCfg.
 */
package com.lanbelor.ehr.base;

import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * Handler of the test plugin: reads the greeting from the plugin's config.
 */
public class TestEBPHandler extends EhrBasePluginHandler<TestEBPCfg> {

	@Override
	protected String getHandlerName() {
		// Must equal the name that TestEBP passes to getHandler.
		return "TestEBPHandler";
	}

	String greeting() throws EhrException {
		return getCfg().getGreeting();
	}
}
