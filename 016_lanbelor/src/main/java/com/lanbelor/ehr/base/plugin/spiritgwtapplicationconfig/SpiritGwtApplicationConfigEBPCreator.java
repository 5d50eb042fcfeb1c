/*
 * Factory for the plugin: it builds one instance per session and, through initCOB, forces the
 * configuration class to load.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

public class SpiritGwtApplicationConfigEBPCreator extends EhrBasePluginCreator
{

	public static final String PLUGIN_NAME = "SpiritGwtApplicationConfigEBP";

	public SpiritGwtApplicationConfigEBPCreator()
	{
	}

	@Override
	protected SpiritGwtApplicationConfigEBP createPlugin(EhrSessionBase session) throws EhrException, Exception
	{
		return new SpiritGwtApplicationConfigEBP(session);
	}

	public void initCOB()
	{
		// The call does nothing itself; it only triggers the static initializer of
		// SpiritGwtApplicationConfigEBPCfg.
		SpiritGwtApplicationConfigEBPCfg.init();
	}
	
}
