/*
 * Configuration class whose loading runs the client configuration model's init in a static block.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.config.EhrConfigBaseCS;
import com.lanbelor.gwt.module.susi.COBClassModelGwtModuleClientConfiguration;

public class SpiritGwtApplicationConfigEBPCfg extends EhrConfigBaseCS
{
	static {
		COBClassModelGwtModuleClientConfiguration.init();
	}
	
	/**
	 * Calling any static method makes the JVM initialize the class, which runs the static block
	 * above exactly once.
	 */
	public static void init()
	{
		//noop
	}

	private static final long serialVersionUID = 5453958413994446862L;
	
	@Override
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
	}

}
