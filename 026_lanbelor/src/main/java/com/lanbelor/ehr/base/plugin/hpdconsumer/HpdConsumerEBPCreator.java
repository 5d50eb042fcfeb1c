/*
 * Factory through which the plugin framework builds an HpdConsumerEBP for a session and gets the
 * configuration class registered.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

public class HpdConsumerEBPCreator extends EhrBasePluginCreator
{

	public final static String PLUGIN_NAME = HpdConsumerEBP.class.getSimpleName();
	
	@Override
	protected HpdConsumerEBP createPlugin( EhrSessionBase session ) throws EhrException, Exception 
	{
		return new HpdConsumerEBP( session );
	}
	
	/**
	 * Calling init forces HpdConsumerEBPCfg to initialise, which runs its static class-model
	 * registration.
	 */
	public void initCOB() 
	{
		HpdConsumerEBPCfg.init();
	}
	
}
