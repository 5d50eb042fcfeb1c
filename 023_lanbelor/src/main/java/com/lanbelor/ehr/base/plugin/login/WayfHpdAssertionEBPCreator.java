/*
 * Creates the plug-in for a session and prepares its configuration class. initCOB only triggers
 * the configuration class's static registration, and the app-start notification does nothing.
 */
package com.lanbelor.ehr.base.plugin.login;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.log.msg.STL;

/**
 * Plug-in creator for the WayfHpdAssertionEBP.
 * 
 */
public class WayfHpdAssertionEBPCreator extends EhrBasePluginCreator {

	/**
	 * Evaluates to the simple class name "WayfHpdAssertionEBP". It serves as both the plug-in name
	 * and the configuration class-definition key.
	 */
	public static final String PLUGIN_NAME = WayfHpdAssertionEBP.class.getSimpleName();

	@Override
	protected WayfHpdAssertionEBP createPlugin(EhrSessionBase session) throws EhrException, Exception {
		// Builds a new plug-in for each call, bound to the given session.
		return new WayfHpdAssertionEBP(session);
	}

	/* (non-Javadoc)
	 * @see com.lanbelor.codesystem.access.COBInitHandlerAccess#initCOB()
	 */
	@Override
	public void initCOB() {     
		// Calling the empty init forces WayfHpdAssertionEBPCfg to initialize, which registers its
		// class definition before configuration is read.
		WayfHpdAssertionEBPCfg.init();
	}

	@Override
	protected void notifyAppStarted(STL logMsg) throws Exception { }

}
