/*
 * Exposes the plugin's three access operations and registers its servlet executer with the
 * session. Each operation looks up the handler registered under a fixed name, takes the matching
 * exec from it and returns that exec's result cast to the response type, so the real work lives in
 * the handler. The configuration descriptor is static: it is built once when the class loads and
 * shared by every instance, while the constructor runs once per session.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContext;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.WriteSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.handler.SpiritGwtApplicationConfigHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

final class  SpiritGwtApplicationConfigEBP  extends EhrBasePlugin<SpiritGwtApplicationConfigEBPCfg> implements SpiritGwtApplicationConfigEBPAccess
{
	/**
	 * Selects entries of the SpiritGwtApplicationConfigEBPCfg class within EhrBaseService and
	 * resolves their values with COB_ONLY.
	 */
	private static final COBCfg<SpiritGwtApplicationConfigEBPCfg> ebpCobCfg = new COBCfg<SpiritGwtApplicationConfigEBPCfg>(
			new COBIteratorFilterClass(SpiritGwtApplicationConfigEBPCfg.class),
			EhrBaseService.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			SpiritGwtApplicationConfigEBPCfg.class,
			null,
			false,
			"SpiritGwtApplicationConfigEBPCfg");

	SpiritGwtApplicationConfigEBP(EhrSessionBase session) throws Exception
	{
		super(session,ebpCobCfg);
		// Registers under the executer's ACTION constant. executeServletRequest checks the "Act"
		// parameter against that same value, so requests routed by this key pass the check.
		session.addServletExecuter(SpiritGwtApplicationConfigEBPServletExecuter.ACTION
									,new SpiritGwtApplicationConfigEBPServletExecuter());
	}


	public String getPluginName()
	{
		// Reads the creator's constant, so this name and the creator's name stay the same.
		return SpiritGwtApplicationConfigEBPCreator.PLUGIN_NAME;
	}


	public String getPluginVendor()
	{
		return "Tiani-Spirit";
	}


	public String getPluginVersion()
	{
		return "1.0";
	}


	private SpiritGwtApplicationConfigHandler getSpiritGwtApplicationConfigPluginHandler() throws EhrException
	{
		// The string must match the name under which the handler is registered, and the cast
		// assumes that entry is a SpiritGwtApplicationConfigHandler.
		return (SpiritGwtApplicationConfigHandler)getHandler("SpiritGwtApplicationConfigHandler");
	}


	@Override
	public GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationConfig(GetSpiritGwtApplicationConfigRq rq,
			EhrBasePluginConnectionContext connectionContext, STLSoap t)
			throws EhrException
	{
		// A result of any other type makes the cast throw ClassCastException rather than
		// EhrException.
		return (GetSpiritGwtApplicationConfigRsp)getSpiritGwtApplicationConfigPluginHandler().getGetSpiritGwtApplicationConfigExec().execBase(rq, connectionContext, t);
	}


	@Override
	public WriteSpiritGwtApplicationConfigRsp writeSpiritGwtApplicationConfig(WriteSpiritGwtApplicationConfigRq rq,
			EhrBasePluginConnectionContext connectionContext, STLSoap t)
			throws EhrException
	{
		return (WriteSpiritGwtApplicationConfigRsp)getSpiritGwtApplicationConfigPluginHandler().getWriteSpiritGwtApplicationConfigExec().execBase(rq, connectionContext, t);
	}


	@Override
	public GetSpiritGwtApplicationConfigRsp getSpiritGwtApplicationInitConfig(GetSpiritGwtApplicationConfigRq rq,
			EhrBasePluginConnectionContext connectionContext, STLSoap t)
			throws EhrException
	{
		// Uses the same request and response types as getSpiritGwtApplicationConfig; only the exec
		// taken from the handler differs.
		return (GetSpiritGwtApplicationConfigRsp)getSpiritGwtApplicationConfigPluginHandler().getGetSpiritGwtApplicationInitConfigExec().execBase(rq, connectionContext, t);
	}


}
