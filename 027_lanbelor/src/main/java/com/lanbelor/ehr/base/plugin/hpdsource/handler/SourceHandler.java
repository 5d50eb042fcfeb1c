/*
 * Exposes FHIR create, update and delete plus CSV import management as plugin operations, each
 * published through an SHandlerExecRspRq field that forwards to a private method. afterInitHandler
 * must run before any operation: it builds the XML parser and the logging write client for the
 * source endpoint and, when write auditing is on, the audit helper and a read client for the
 * consumer endpoint. Resource operations parse XML, pick create or update by whether the resource
 * has an id part, attach fresh authorization on the client for every call, and raise audit events
 * after the server call. The CSV operations check a directory id before working on a per-directory
 * folder under the user's home.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.handler;

import ca.uhn.fhir.context.FhirVersionEnum;
import ca.uhn.fhir.parser.IParser;
import ca.uhn.fhir.rest.api.EncodingEnum;
import ca.uhn.fhir.rest.api.MethodOutcome;
import ca.uhn.fhir.rest.client.api.IClientInterceptor;
import ca.uhn.fhir.rest.client.api.IGenericClient;
import ca.uhn.fhir.rest.client.api.IHttpRequest;
import ca.uhn.fhir.rest.client.api.IHttpResponse;
import ca.uhn.fhir.rest.client.api.ServerValidationModeEnum;
import ca.uhn.fhir.rest.client.interceptor.BasicAuthInterceptor;
import ca.uhn.fhir.rest.client.interceptor.BearerTokenAuthInterceptor;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.SSLConfigType;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SExecPlanSessionNoRqValidation;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPCfg;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceResponse;
import com.lanbelor.fhir.client.CustomFhirContext;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLContentByteArray;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.soap.STLSoap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hl7.fhir.instance.model.api.IBaseResource;

/**
 * Subclasses fix the FHIR version, which decides the context, parser and clients built at
 * initialisation.
 */
public abstract class SourceHandler extends EhrBasePluginHandler<HpdSourceEBPCfg>{
	public static final String HANDLER_NAME = SourceHandler.class.getSimpleName();
	
	public abstract FhirVersionEnum getFhirVersion();
	
	/**
	 * Shared by every parse call; built once in afterInitHandler, so operations fail if called
	 * before initialisation.
	 */
	private IParser xmlParser = null;
	private IGenericClient iclientWrite = null;
	/**
	 * Stays null unless write auditing is enabled, and is only used on that path.
	 */
	private IGenericClient iclientRead = null;
	/**
	 * Set at the start of each resource operation and read later by the logging interceptor and
	 * the SAML assertion lookup, so it holds the log of the most recent operation entry.
	 */
	private STL log = null;
	/**
	 * The interceptor currently registered on the write client, kept so the next authorization
	 * pass can unregister it before adding a new one.
	 */
	private IClientInterceptor authWrite = null;
	private IClientInterceptor authRead = null;
	/**
	 * Created only when write auditing is enabled; every audit call is guarded by the same flag.
	 */
	private HpdSourceAudit audit = null;

	@Override
	protected String getHandlerName() {
		return HANDLER_NAME;
	}

	@Override
	protected void afterInitHandler() throws Exception {	
		// With validation mode NEVER the HAPI client does not fetch the server's capability
		// statement before its first request.
		CustomFhirContext ctx = new CustomFhirContext(getFhirVersion());
		ctx.setSSLContext(getCfg().getHpdSourceEndpoint().sslConfig(SSLConfigType.Client));
		ctx.getRestfulClientFactory().setServerValidationMode(ServerValidationModeEnum.NEVER);
		xmlParser = ctx.newXmlParser();
		xmlParser.setPrettyPrint(true);		
		iclientWrite = ctx.newRestfulGenericClient(getCfg().getHpdSourceEndpoint().url());
		iclientWrite.setEncoding(EncodingEnum.XML);
	    iclientWrite.setPrettyPrint(true);
	    iclientWrite.setLogRequestAndResponse(true);
		// Only the write client gets this logging interceptor; reads made for auditing are not
		// logged.
		iclientWrite.registerInterceptor(new IClientInterceptor() {
	    	@Override
	        public void interceptResponse(IHttpResponse response) throws IOException {	    		
	    		logResponse(response, "submitBundleResponse");	    		
	        }
			@Override
			public void interceptRequest(IHttpRequest request) {
				// Logging failures are printed and swallowed so they never abort the outgoing
				// request.
				try {
		    		logRequest(request, "submitBundleRequest");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
	    });

		// An update audit needs the stored version from before the change, so auditing without a
		// consumer endpoint to read from fails initialisation.
		if(getCfg().isIHEAuditWrite()){
			audit = new HpdSourceAudit();
			if(getCfg().getHpdConsumerEndpoint() == null)
				throw new Exception("IHEAudit is configured but no consumer endpoint to get a previous version on a resource update!");
			iclientRead = ctx.newRestfulGenericClient(getCfg().getHpdConsumerEndpoint().url());
		}
	}
	
	/**
	 * Replaces the auth interceptor on every call: basic auth when both user and password are
	 * configured, otherwise a bearer token from the first SAML assertion the session user holds
	 * for the source endpoint. If neither applies, the request goes out with no auth interceptor.
	 * Callers hold the lock on this object across execute, so another thread cannot swap the
	 * interceptor mid-request.
	 */
	private synchronized IGenericClient getAuthorizedWriteClient() throws Exception{
		if(authWrite != null)
			iclientWrite.unregisterInterceptor(authWrite);
		if(getCfg().getUser() != null && getCfg().getPassword() != null){
			authWrite = new BasicAuthInterceptor(getCfg().getUser(), getCfg().getPassword());
			iclientWrite.registerInterceptor(authWrite);
		}
		else if(getSession() != null && getSession().getUsr() != null){
			SAMLAssertionContainer container = getSession().getUsr().getSAMLAssertionContainer();
			if(container != null){
				WSE wse = getCfg().getHpdSourceEndpoint();
				List<WrappedSAMLAssertion> assertions = container.assertions4WSE(wse, log);
				if(assertions != null && assertions.size() >= 1){
					authWrite = new BearerTokenAuthInterceptor(assertions.get(0).assertionB64());
					iclientWrite.registerInterceptor(authWrite);
				}
			}
		}
		return iclientWrite;
	}
	
	/**
	 * Same scheme as the write client, but the assertion is selected for the consumer endpoint.
	 */
	private synchronized IGenericClient getAuthorizedReadClient() throws Exception{
		if(authRead != null)
			iclientRead.unregisterInterceptor(authRead);
		if(getCfg().getUser() != null && getCfg().getPassword() != null){
			authRead = new BasicAuthInterceptor(getCfg().getUser(), getCfg().getPassword());
			iclientRead.registerInterceptor(authRead);
		}
		else if(getSession() != null && getSession().getUsr() != null){
			SAMLAssertionContainer container = getSession().getUsr().getSAMLAssertionContainer();
			if(container != null){
				WSE wse = getCfg().getHpdConsumerEndpoint();
				List<WrappedSAMLAssertion> assertions = container.assertions4WSE(wse, log);
				if(assertions != null && assertions.size() >= 1){
					authRead = new BearerTokenAuthInterceptor(assertions.get(0).assertionB64());
					iclientRead.registerInterceptor(authRead);
				}
			}
		}
		return iclientRead;
	}

    /**
     * Logs an http request
     * 
     * @param request the http request
     * @throws FileNotFoundException
     * @throws IOException
     */
    private void logRequest(IHttpRequest request, String fName) throws FileNotFoundException, IOException {
    	// Before any operation has set a log, requests are not recorded.
    	if(log == null)
			return;
		ByteArrayOutputStream bout = new ByteArrayOutputStream(); 
		Map<String,List<String>> headers = request.getAllHeaders();
		// Each header is written as "name: " followed by each value plus a newline and space, then
		// the query URI and body follow.
		for (Iterator<String> it = headers.keySet().iterator(); it.hasNext();){
			String key = it.next();
			List<String> values = headers.get(key);
			bout.write((key+": ").getBytes());
			for(String value : values)
				bout.write((value+"\n ").getBytes());
		}
		bout.write(("query: "+request.getUri()).getBytes());
		bout.write(("\nbody: "+request.getRequestBodyFromStream()).getBytes());
		log.addContent(STLLevel.DEBUG, new STLContentByteArray(bout.toByteArray(), "fhir submit request"));
		bout.close();
    }
    
    /**
     * Logs an http response
     * 
     * @param response the http response
     * @throws FileNotFoundException
     * @throws IOException
     */
    private void logResponse(IHttpResponse response, String fName) throws FileNotFoundException, IOException {
    	// Mirrors logRequest but records the status and the raw response entity.
    	if(log == null)
			return;
    	ByteArrayOutputStream bout = new ByteArrayOutputStream(); 
		Map<String,List<String>> headers = response.getAllHeaders();
		for (Iterator<String> it = headers.keySet().iterator(); it.hasNext();){
			String key = it.next();
			List<String> values = headers.get(key);
			bout.write((key+": ").getBytes());
			for(String value : values)
				bout.write((value+"\n ").getBytes()); 
		}
		bout.write(("status: "+response.getStatus()).getBytes());
		// Buffering lets the entity be read here for the log and then read again when the client
		// parses the response.
		response.bufferEntity();
		InputStream in = response.readEntity();
		if(in != null){
			// The entity is copied in chunks of up to 65536 bytes until read returns -1.
			byte[] buffer = new byte[65536];
			int bytes = 0;
			while((bytes = in.read(buffer)) != -1) { 
				bout.write(buffer, 0, bytes);
			}
		}
		log.addContent(STLLevel.DEBUG, new STLContentByteArray(bout.toByteArray(), "fhir submit response"));
		bout.close();
    }
    
    /**
     * Each operation follows the same pattern: an executor field, a public accessor returning it,
     * and a private method holding the logic.
     */
    private SHandlerExecRspRq<HpdSourceResponse, HpdSourceRequest> addResource = new SHandlerExecRspRq<HpdSourceResponse, HpdSourceRequest>(this, "addResource") {	
		@Override
		protected HpdSourceResponse exec(HpdSourceRequest in, STLSoap log) throws Exception {
			return addResource(in, log);
		}
	};
	public SHandlerExecRspRq<HpdSourceResponse, HpdSourceRequest> addResource(){
		return addResource;
	}
	/**
	 * A main resource without an id part is created along with its referenced resources. Any other
	 * request is handed to the request-level updateResource.
	 */
	private HpdSourceResponse addResource(HpdSourceRequest in, STLSoap log) throws Exception{
		this.log = log;		
		IBaseResource resource = parseResource(in.getXmlFhirObject());
		if(resource.getIdElement().getIdPart() == null || resource.getIdElement().getIdPart().length() == 0){
			MethodOutcome outcome = writeResource(in.getXmlFhirObject(), in.isVersioningIgnored(), log);
			// Only an outcome that explicitly reports created as false fails; a null outcome or a
			// null created flag passes.
			if(outcome != null && outcome.getCreated() != null && outcome.getCreated() != true)
				throw new Exception("Resource not created!");
			List<String> referencedResources = in.getReferencedResources();
			if(referencedResources != null && referencedResources.size() != 0){
				// Each referenced resource goes through writeResource, so a reference with an id
				// is updated rather than created.
				for(String referencedResource : referencedResources){
					MethodOutcome referenceOutcome = writeResource(referencedResource, in.isVersioningIgnored(), log);
					if(referenceOutcome != null && referenceOutcome.getCreated() != null && referenceOutcome.getCreated() != true)
						throw new Exception("Referenced resource not created!");
				}
			}
		}
		else
			updateResource(in, log);
		return new HpdSourceResponse();

	}

	/**
	 * Unlike the other operations, this executor is built with an SExecPlanSessionNoRqValidation
	 * plan rather than directly on the handler.
	 */
	private SHandlerExecRspRq<HpdSourceResponse, HpdSourceRequest> updateResource = new SHandlerExecRspRq<HpdSourceResponse, HpdSourceRequest>(new SExecPlanSessionNoRqValidation(this, "updateResource")) {	
		@Override
		protected HpdSourceResponse exec(HpdSourceRequest in, STLSoap log) throws Exception {
			return updateResource(in, log);
		}
	};
	public SHandlerExecRspRq<HpdSourceResponse, HpdSourceRequest> updateResource(){
		return updateResource;
	}
	private HpdSourceResponse updateResource(HpdSourceRequest in, STLSoap log) throws Exception{
		this.log = log;
		// The main resource is optional here; referenced resources are written even when it is
		// absent.
		if(in.getXmlFhirObject() != null){
			MethodOutcome outcome = updateResource(in.getXmlFhirObject(), in.isVersioningIgnored(), log);
			if(outcome != null && outcome.getCreated() != null && outcome.getCreated() != true)
				throw new Exception("Resource not updated!");
		}
		List<String> referencedResources = in.getReferencedResources();
		if(referencedResources != null && referencedResources.size() != 0){
			for(String referencedResource : referencedResources){
				MethodOutcome referenceOutcome = writeResource(referencedResource, in.isVersioningIgnored(), log);
				if(referenceOutcome != null && referenceOutcome.getCreated() != null && referenceOutcome.getCreated() != true)
					throw new Exception("Referenced resource not created!");
			}
		}
		return new HpdSourceResponse();
	}

	private SHandlerExecRspRq<HpdDeleteResponse, HpdDeleteRequest> deleteResource = new SHandlerExecRspRq<HpdDeleteResponse, HpdDeleteRequest>(this, "deleteResource") {	
		@Override
		protected HpdDeleteResponse exec(HpdDeleteRequest in, STLSoap log) throws Exception {
			return deleteResource(in, log);
		}
	};
	public SHandlerExecRspRq<HpdDeleteResponse, HpdDeleteRequest> deleteResource(){
		return deleteResource;
	}
	/**
	 * The main resource is deleted before its references; a null main resource makes parseResource
	 * throw before anything is deleted.
	 */
	private HpdDeleteResponse deleteResource(HpdDeleteRequest in, STLSoap log) throws Exception{
		this.log = log;
		deleteResource(in.getXmlFhirObject(), log);
		List<String> referencedResources = in.getReferencedResources();
		if(referencedResources != null && referencedResources.size() != 0){
			for(String referencedResource : referencedResources){
				deleteResource(referencedResource, log);
			}
		}
		return new HpdDeleteResponse();
	}
	
	/**
	 * Creates when the parsed resource has no id part and delegates to updateResource otherwise.
	 * After a confirmed create under auditing, the server-assigned id is copied onto the parsed
	 * resource so the audit event names it; for example, a server id part of "123" becomes the
	 * resource's id before resourceCreateAudit runs.
	 */
	private MethodOutcome writeResource(String resource, boolean isVersioningIgnored, STLSoap log) throws Exception {
		IBaseResource fhirResource = parseResource(resource);
		MethodOutcome outcome = null;
		if(fhirResource.getIdElement().getIdPart() == null || fhirResource.getIdElement().getIdPart().length() == 0){
			synchronized(this){
				outcome = (MethodOutcome) getAuthorizedWriteClient().create().resource(fhirResource).prettyPrint().encodedXml().execute();
			}
			if(outcome != null && outcome.getCreated() != null && outcome.getCreated() == true && getCfg().isIHEAuditWrite()){
				String resourceID = outcome.getId().getIdPart();
				if(resourceID != null && !resourceID.isEmpty())
					fhirResource.getIdElement().setValue(resourceID);
				audit.resourceCreateAudit(getCfg().getHpdSourceEndpoint().url(), getSession().getUsr(), fhirResource, log); 
			}
		}
		else
			outcome = updateResource(resource, isVersioningIgnored, log);
		return outcome;
	}
	
	/**
	 * The previous copy is read only when auditing is on and the resource carries both a meta
	 * versionId and an id part. The read must happen before the update, or it would return the new
	 * state. An update with a previous copy is audited as an update; without one, only an outcome
	 * flagged created is audited, as a create; otherwise no event is written.
	 */
	private MethodOutcome updateResource(String resource, boolean isVersioningIgnored, STLSoap log) throws Exception {
		IBaseResource fhirResource = parseResource(resource);
		IBaseResource previousResource = null;
		if(getCfg().isIHEAuditWrite()){
			String version = fhirResource.getMeta().getVersionId();
			if(version != null && !version.isEmpty() 
					&& fhirResource.getIdElement().getIdPart() != null && !fhirResource.getIdElement().getIdPart().isEmpty()){
				synchronized(this){
					previousResource = (IBaseResource) getAuthorizedReadClient().read().resource(fhirResource.fhirType()).withId(fhirResource.getIdElement().getIdPart()).execute();
				}
			}
		}
		MethodOutcome outcome;
		synchronized(this){
			outcome = (MethodOutcome) getAuthorizedWriteClient().update().resource(fhirResource).prettyPrint().encodedXml().execute();
		}
		if(getCfg().isIHEAuditWrite()){
			if(previousResource == null){
				if(outcome != null && outcome.getCreated() != null && outcome.getCreated() == true){
					String resourceID = outcome.getId().getIdPart();
					if(resourceID != null && !resourceID.isEmpty())
						fhirResource.getIdElement().setValue(resourceID);
					audit.resourceCreateAudit(getCfg().getHpdSourceEndpoint().url(), getSession().getUsr(), fhirResource, log); 
				}
			}
			else
				audit.resourceUpdateAudit(getCfg().getHpdSourceEndpoint().url(), getSession().getUsr(), fhirResource, previousResource, log); 
		}
		return outcome;
	}

	/**
	 * Deletes only when the parsed resource has a non-null id part. The delete outcome is not
	 * inspected; the audit event follows once execute returns without throwing.
	 */
	private void deleteResource(String resource, STLSoap log) throws Exception {
		IBaseResource fhirResource = parseResource(resource);
		if(fhirResource.getIdElement().getIdPart() != null){
			synchronized(this){
				getAuthorizedWriteClient().delete().resource(fhirResource).prettyPrint().encodedXml().execute();
			}
			if(getCfg().isIHEAuditWrite()){
				audit.resourceDeleteAudit(getCfg().getHpdSourceEndpoint().url(), getSession().getUsr(), fhirResource, log); 
			}
		}
	}

	/**
	 * A null string is rejected here; malformed XML makes the HAPI parser throw.
	 */
	private IBaseResource parseResource(String resource) throws Exception{
		if(resource == null)
			throw new Exception("Could not parse resource!");
		return xmlParser.parseResource(resource);
	}

	private SHandlerExecRspRq<CsvImportResponse, CsvImportRequest> csvValidation = new SHandlerExecRspRq<CsvImportResponse, CsvImportRequest>(this, "csvValidation") {	
		@Override
		protected CsvImportResponse exec(CsvImportRequest in, STLSoap log) throws Exception {
			return csvValidation(in, log);
		}
	};
	public SHandlerExecRspRq<CsvImportResponse, CsvImportRequest> csvValidation(){
		return csvValidation;
	}
	/**
	 * A non-null id containing a path separator or equal to "." or ".." is rejected, which keeps
	 * the id to one directory level. A null id passes this check. Any exception thrown by validate
	 * becomes the operation's failure, and on success the request's id and CSV path are echoed
	 * back.
	 */
	private CsvImportResponse csvValidation(CsvImportRequest in, STLSoap log) throws Exception{
		String directoryID = in.getDirectoryID();
		// the directory id must name a single directory below the csv folder
		if(directoryID != null && (directoryID.contains("/") || directoryID.contains("\\") || directoryID.equals(".") || directoryID.equals("..")))
			throw new Exception("Invalid directory id!");
		CSVHpdImport importer = new CSVHpdImport(in.getDirectoryID(), in.getCsvFilePath(), getCfg()); 
		importer.validate();
		return new CsvImportResponse(in.getDirectoryID(), in.getCsvFilePath());
	}

	private SHandlerExecRspRq<CsvWorklistResponse, CsvWorklistRequest> csvWorklist = new SHandlerExecRspRq<CsvWorklistResponse, CsvWorklistRequest>(this, "csvWorklist") {	
		@Override
		protected CsvWorklistResponse exec(CsvWorklistRequest in, STLSoap log) throws Exception {
			return csvWorklist(in, log);
		}
	};
	public SHandlerExecRspRq<CsvWorklistResponse, CsvWorklistRequest> csvWorklist(){
		return csvWorklist;
	}
	private CsvWorklistResponse csvWorklist(CsvWorklistRequest in, STLSoap log) throws Exception{
		// Base folder for all CSV directories, fixed under the running user's home directory.
		String path = System.getProperty("user.home") + File.separator + ".Example-Vendor" + File.separator + "csv";
		String directoryID = in.getDirectoryID();
		// the directory id must name a single directory below the csv folder
		if(directoryID != null && (directoryID.contains("/") || directoryID.contains("\\") || directoryID.equals(".") || directoryID.equals("..")))
			throw new Exception("Invalid directory id!");
		// Lists the entry names in the "parts" subfolder of the directory. File.list returns null
		// when that path is not a readable directory.
		return new CsvWorklistResponse(new File(new File(path, directoryID), "parts").list());
	}

	private SHandlerExecRspRq<CsvImportResponse, CsvImportRequest> csvImport = new SHandlerExecRspRq<CsvImportResponse, CsvImportRequest>(this, "csvImport") {	
		@Override
		protected CsvImportResponse exec(CsvImportRequest in, STLSoap log) throws Exception {
			return csvImport(in, log);
		}
	};
	public SHandlerExecRspRq<CsvImportResponse, CsvImportRequest> csvImport(){
		return csvImport;
	}
	private CsvImportResponse csvImport(CsvImportRequest in, STLSoap log) throws Exception{
		String directoryID = in.getDirectoryID();
		// the directory id must name a single directory below the csv folder
		if(directoryID != null && (directoryID.contains("/") || directoryID.contains("\\") || directoryID.equals(".") || directoryID.equals("..")))
			throw new Exception("Invalid directory id!");
		CSVHpdImport importer = new CSVHpdImport(in.getDirectoryID(), in.getCsvFilePath(), getCfg()); 
		// The response carries the log file name returned by startImport in place of the CSV path.
		String logfile = importer.startImport();
		return new CsvImportResponse(in.getDirectoryID(), logfile);
	}

	private SHandlerExecRspRq<CsvWorklistResponse, CsvWorklistRequest> csvDelete = new SHandlerExecRspRq<CsvWorklistResponse, CsvWorklistRequest>(this, "csvDelete") {	
		@Override
		protected CsvWorklistResponse exec(CsvWorklistRequest in, STLSoap log) throws Exception {
			return csvDelete(in, log);
		}
	};
	public SHandlerExecRspRq<CsvWorklistResponse, CsvWorklistRequest> csvDelete(){
		return csvDelete;
	}
	private CsvWorklistResponse csvDelete(CsvWorklistRequest in, STLSoap log) throws Exception{
		String path = System.getProperty("user.home") + File.separator + ".Example-Vendor" + File.separator + "csv";
		String directoryID = in.getDirectoryID();
		// the directory id must name a single directory below the csv folder
		if(directoryID != null && (directoryID.contains("/") || directoryID.contains("\\") || directoryID.equals(".") || directoryID.equals("..")))
			throw new Exception("Invalid directory id!");
		// Removes the whole directory for the id, including its "parts" subfolder, and returns an
		// empty worklist response.
		FileSystemUtil.deleteDir(new File(path, directoryID));
		return new CsvWorklistResponse();
	}
}
