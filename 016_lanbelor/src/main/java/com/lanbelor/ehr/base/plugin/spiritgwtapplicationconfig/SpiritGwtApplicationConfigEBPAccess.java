/*
 * Declares the three operations the plugin offers callers: read the initial configuration, read
 * the configuration, and write it. Each method takes a request, the connection context and an
 * STLSoap, and reports failure as EhrException.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig;

import com.lanbelor.ehr.base.plugin.EhrBasePluginAccess;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

public interface SpiritGwtApplicationConfigEBPAccess extends EhrBasePluginAccess
{

	/**
	 * Shares its request and response types with the next method, so callers tell the two reads
	 * apart only by which method they call.
	 */
	public GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationInitConfig(GetSpiritGwtApplicationConfigRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException;
	public GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationConfig(GetSpiritGwtApplicationConfigRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException;
	public WriteSpiritGwtApplicationConfigRsp writeSpiritGwtApplicationConfig(WriteSpiritGwtApplicationConfigRq rq, EhrBasePluginConnectionContext connectionContext, STLSoap t) throws EhrException;


}
