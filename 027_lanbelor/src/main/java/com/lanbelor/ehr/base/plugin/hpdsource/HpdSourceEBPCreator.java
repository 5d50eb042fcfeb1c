/*
 * Creates the HpdSourceEBP plugin for a session and triggers its configuration registration.
 */
package com.lanbelor.ehr.base.plugin.hpdsource;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

public class HpdSourceEBPCreator extends EhrBasePluginCreator {
	/**
	 * The simple class name, used both as the plugin name and as the key that registers
	 * HpdSourceEBPCfg.
	 */
	public static final String PLUGIN_NAME = HpdSourceEBP.class.getSimpleName();
	
	@Override
	protected HpdSourceEBP createPlugin(EhrSessionBase session) throws EhrException, Exception {
		return new HpdSourceEBP(session);
	}

	public void initCOB() {
		HpdSourceEBPCfg.init();
	}
	
}
