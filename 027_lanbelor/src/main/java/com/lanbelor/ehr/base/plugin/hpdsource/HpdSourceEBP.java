/*
 * Exposes the provider-directory source operations (add, update and delete resource, plus the CSV
 * validation, worklist, import and delete steps) as a session plugin, and hands each one to a
 * handler chosen by version. Every public operation asks getPluginHandler for a SourceHandler,
 * picks the matching operation object and calls execBase with the request and a log. The
 * single-argument overloads pass null for the log. Handler choice reads fhirVersion from the
 * plugin configuration on every call, so the lookup is repeated for each request rather than fixed
 * when the plugin is built.
 */
package com.lanbelor.ehr.base.plugin.hpdsource;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.handler.R3SourceHandler;
import com.lanbelor.ehr.base.plugin.hpdsource.handler.R4SourceHandler;
import com.lanbelor.ehr.base.plugin.hpdsource.handler.SourceHandler;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.susi.EhrBaseService;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

final class HpdSourceEBP extends EhrBasePlugin<HpdSourceEBPCfg> implements HpdSourceEBPAccess {
	/**
	 * Configuration binding handed to the base plugin: it selects HpdSourceEBPCfg objects under
	 * EhrBaseService and resolves them from the code system only.
	 */
	private static final COBCfg<HpdSourceEBPCfg> ebpCobCfg=new COBCfg<HpdSourceEBPCfg>(
			new COBIteratorFilterClass(HpdSourceEBPCfg.class),
			EhrBaseService.class, 
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
			HpdSourceEBPCfg.class,
			null,
			false,
			"HpdConsumerEBPCfg");
			
	/**
	 * Built by HpdSourceEBPCreator for one session; the base class receives ebpCobCfg, which ties
	 * this plugin to its configuration type.
	 */
	HpdSourceEBP(EhrSessionBase session) throws Exception {
		super(session, ebpCobCfg);
		
	}

	public String getPluginName() {
		return HpdSourceEBPCreator.PLUGIN_NAME;
	}

	public String getPluginVendor() {
		return "Sample-Vendor";
	}

	public String getPluginVersion() {
		return "1.0";
	}
	
	@Override
	public HpdSourceResponse addResource(HpdSourceRequest request) throws EhrException {
		// Same path as the logged overload below, with null passed in place of the log.
		return this.getPluginHandler().addResource().execBase(request,null);
	}

	@Override
	public HpdSourceResponse addResource(HpdSourceRequest request, STLSoap log) throws EhrException {
		return this.getPluginHandler().addResource().execBase(request, log);
	}

	@Override
	public HpdSourceResponse updateResource(HpdSourceRequest request) throws EhrException {
		return this.getPluginHandler().updateResource().execBase(request,null);
	}

	@Override
	public HpdSourceResponse updateResource(HpdSourceRequest request, STLSoap log) throws EhrException {
		return this.getPluginHandler().updateResource().execBase(request, log);
	}

	@Override
	public HpdDeleteResponse deleteResource(HpdDeleteRequest request) throws EhrException {
		return this.getPluginHandler().deleteResource().execBase(request, null);
	}

	@Override
	public HpdDeleteResponse deleteResource(HpdDeleteRequest request, STLSoap log) throws EhrException {
		return this.getPluginHandler().deleteResource().execBase(request, log);
	}

	@Override
	public CsvImportResponse csvValidation(CsvImportRequest request) throws EhrException {
		return this.getPluginHandler().csvValidation().execBase(request, null);
	}

	@Override
	public CsvImportResponse csvValidation(CsvImportRequest request, STLSoap log) throws EhrException {
		return this.getPluginHandler().csvValidation().execBase(request, log);
	}

	@Override
	public CsvWorklistResponse csvWorklist(CsvWorklistRequest request) throws EhrException {
		return this.getPluginHandler().csvWorklist().execBase(request, null);
	}

	@Override
	public CsvWorklistResponse csvWorklist(CsvWorklistRequest request, STLSoap log) throws EhrException {
		return this.getPluginHandler().csvWorklist().execBase(request, log);
	}

	@Override
	public CsvImportResponse csvImport(CsvImportRequest request) throws EhrException {
		return this.getPluginHandler().csvImport().execBase(request, null);
	}

	@Override
	public CsvImportResponse csvImport(CsvImportRequest request, STLSoap log) throws EhrException {
		return this.getPluginHandler().csvImport().execBase(request, log);
	}

	@Override
	public CsvWorklistResponse csvDelete(CsvWorklistRequest request) throws EhrException {
		return this.getPluginHandler().csvDelete().execBase(request, null);
	}

	@Override
	public CsvWorklistResponse csvDelete(CsvWorklistRequest request, STLSoap log) throws EhrException {
		return this.getPluginHandler().csvDelete().execBase(request, log);
	}
	
	/**
	 * Maps fhirVersion to a handler: "DSTU3" gives the R3 handler, "R4" gives the R4 handler, and
	 * any other value falls through to the R3 lookup at the end. The comparison is case-sensitive,
	 * so "r4" also yields R3. If reading the configuration throws, for example a
	 * NullPointerException when fhirVersion is null, the stack trace is printed and the R3 handler
	 * is still returned.
	 */
	private SourceHandler getPluginHandler() throws EhrException {
		try {
			if(this.getCfg().getFhirVersion().equals("DSTU3"))
				return (SourceHandler)this.getHandler(R3SourceHandler.HANDLER_NAME);
			else if(this.getCfg().getFhirVersion().equals("R4"))
				return (SourceHandler)this.getHandler(R4SourceHandler.HANDLER_NAME);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// This fallback lookup sits outside the try block, so an exception thrown by getHandler
		// here reaches the caller.
		return (SourceHandler)this.getHandler(R3SourceHandler.HANDLER_NAME);
	}

}
