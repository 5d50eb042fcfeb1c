/*
 * Routes each directory operation to a handler chosen by the configured FHIR version. Every
 * operation comes in a pair: one variant passes a null log and the other passes the caller's
 * STLSoap log. Both ask getPluginHandler for a handler, select that handler's matching operation,
 * run execBase and cast the result to the declared response type. The configuration is found
 * through the static ebpCobCfg, which is handed to the base plugin that supplies getCfg and
 * getHandler. The handler is chosen again on every call, not cached.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdPagingRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdResourceRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.handler.ConsumerHandler;
import com.lanbelor.ehr.base.plugin.hpdconsumer.handler.R3ConsumerHandler;
import com.lanbelor.ehr.base.plugin.hpdconsumer.handler.R4ConsumerHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

final class HpdConsumerEBP extends EhrBasePlugin<HpdConsumerEBPCfg> implements HpdConsumerEBPAccess 
{

	/**
	 * Static and shared by all plugin instances; the base class receives it in the constructor and
	 * uses it to locate the HpdConsumerEBPCfg child. A missing configuration yields the null
	 * fallback, not a search of the parent COB.
	 */
	private static final COBCfg<HpdConsumerEBPCfg> ebpCobCfg = new COBCfg<HpdConsumerEBPCfg>(
			// --*-- Filter to find Cfg-Child
			new COBIteratorFilterClass(HpdConsumerEBPCfg.class), 
			// --*-- Class to find Cfg-Value/s
			EhrBaseService.class,
			// --*-- Enum for COB
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
			// --*-- Cast type of value
			HpdConsumerEBPCfg.class,
			// --*-- Fallback value, if not found
			null,
			// --*-- Search also in Parent COB
			false, 
			// --*-- Name for logging
			"HpdConsumerEBPCfg");
	
	/**
	 * The base class is given ebpCobCfg so that getCfg can later return an HpdConsumerEBPCfg.
	 */
	HpdConsumerEBP(EhrSessionBase session) throws Exception
	{
		super(session, ebpCobCfg);
	}
	
	public String getPluginName() 
	{
		// HpdConsumerEBPCfg registers its class definition under the same name, so the creator,
		// the plugin and the configuration share one identifier.
		return HpdConsumerEBPCreator.PLUGIN_NAME;
	}
	
	public String getPluginVendor() 
	{
		return "Tiani-Spirit";
	}
	
	public String getPluginVersion() 
	{
		return "1.0";
	}

	@Override
	public HpdBundleResponse search(HpdSearchRequest request) throws EhrException 
	{
		// The null second argument means no transaction log is passed; the logging overload below
		// differs only in that argument.
		return (HpdBundleResponse)getPluginHandler().search().execBase(request, null);
	}
	
	@Override
	public HpdBundleResponse search(HpdSearchRequest request, STLSoap log) throws EhrException 
	{
		return (HpdBundleResponse)getPluginHandler().search().execBase(request, log);
	}
	
	@Override
	public HpdBundleResponse next(HpdPagingRequest request) throws EhrException 
	{
		return (HpdBundleResponse)getPluginHandler().next().execBase(request, null);
	}

	@Override
	public HpdBundleResponse next(HpdPagingRequest request, STLSoap log) throws EhrException 
	{
		return (HpdBundleResponse)getPluginHandler().next().execBase(request, log);
	}

	@Override
	public HpdBundleResponse previous(HpdPagingRequest request) throws EhrException 
	{
		return (HpdBundleResponse)getPluginHandler().previous().execBase(request, null);
	}
	
	@Override
	public HpdBundleResponse previous(HpdPagingRequest request, STLSoap log) throws EhrException 
	{
		return (HpdBundleResponse)getPluginHandler().previous().execBase(request, log);
	}
	
	@Override
	public HpdBundleResponse getResourceReferencedBy(HpdResourceRequest request) throws EhrException 
	{
		return (HpdBundleResponse)getPluginHandler().getResourceReferencedBy().execBase(request, null);
	}
	
	@Override
	public HpdBundleResponse getResourceReferencedBy(HpdResourceRequest request, STLSoap log) throws EhrException 
	{
		return (HpdBundleResponse)getPluginHandler().getResourceReferencedBy().execBase(request, log);
	}

	/**
	 * Returns DirectoryResponse rather than HpdBundleResponse; the cast fails at runtime if the
	 * handler's execBase yields another type.
	 */
	@Override
	public DirectoryResponse searchDirectory(DirectoryRequest request) throws EhrException 
	{
		return (DirectoryResponse)getPluginHandler().searchDirectory().execBase(request, null);
	}
	
	@Override
	public DirectoryResponse searchDirectory(DirectoryRequest request, STLSoap log) throws EhrException 
	{
		return (DirectoryResponse)getPluginHandler().searchDirectory().execBase(request, log);
	}

	/**
	 * Returns the R3 handler when fhirVersion is exactly "DSTU3" and the R4 handler when it is
	 * exactly "R4"; any other value, including "r4" because equals is case-sensitive, falls
	 * through to the R3 handler. An exception inside the try, for example a NullPointerException
	 * from equals when fhirVersion is null, is printed and also ends at the R3 handler.
	 */
	private ConsumerHandler getPluginHandler() throws EhrException 
	{			
		try 
		{
			if (getCfg().getFhirVersion().equals("DSTU3"))
			{
				return (R3ConsumerHandler)getHandler(R3ConsumerHandler.HANDLER_NAME);
			}
			else if (getCfg().getFhirVersion().equals("R4"))
			{
				return (R4ConsumerHandler)getHandler(R4ConsumerHandler.HANDLER_NAME);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Reached for unrecognised versions and after a caught exception; this getHandler call
		// sits outside the try, so anything it throws propagates to the caller.
		return (ConsumerHandler)getHandler(R3ConsumerHandler.HANDLER_NAME);
	}
	
}
