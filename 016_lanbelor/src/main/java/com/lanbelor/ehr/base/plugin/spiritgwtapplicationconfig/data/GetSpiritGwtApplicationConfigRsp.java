/*
 * Response for both reads, holding an initial configuration, a configuration, or both.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationInitConfig;

public class GetSpiritGwtApplicationConfigRsp extends EhrResponseBase
{
	
	private static final long serialVersionUID = -2777099803509578516L;
	
	/**
	 * Each one-argument constructor fills exactly one of these two fields and leaves the other
	 * null; the setters can fill both.
	 */
	protected SpiritGwtApplicationInitConfig configInit = null;
	protected SpiritGwtApplicationConfig config = null;


	public GetSpiritGwtApplicationConfigRsp()
	{

	}


	public GetSpiritGwtApplicationConfigRsp(SpiritGwtApplicationInitConfig configInit)
	{
		super();
		this.configInit = configInit;
	}


	/**
	 * The overload is picked by argument type, so passing a literal null without a cast is
	 * ambiguous and does not compile.
	 */
	public GetSpiritGwtApplicationConfigRsp(SpiritGwtApplicationConfig config)
	{
		super();
		this.config = config;
	}


	@Override
	public String toString()
	{
		// Only the base response fields are printed; neither configuration appears.
		return toStringBaseRsp(getClass()).toString();
	}

	public SpiritGwtApplicationConfig getConfig() {
		return config;
	}

	public void setConfig(SpiritGwtApplicationConfig config) {
		this.config = config;
	}

	public SpiritGwtApplicationInitConfig getConfigInit() {
		return configInit;
	}

	public void setConfigInit(SpiritGwtApplicationInitConfig configInit) {
		this.configInit = configInit;
	}

}
