/*
 * Declares the synchronous GWT RPC contract for HPD source operations: adding, updating and
 * deleting a FHIR resource, and listing, importing and deleting CSV data for a source directory.
 * EhrRS_HpdSourceImpl implements it on the server. Browser code does not call this interface
 * directly; it calls the async proxy that Util hands out.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceResponse;

/**
 * GWT resolves this path relative to the module base URL, so it has to match the URL the servlet
 * implementing this interface is mapped to.
 */
@RemoteServiceRelativePath("EhrRS_HpdSource")
public interface EhrRS_HpdSource extends RemoteService {
	
	public HpdSourceResponse     addResource(HpdSourceRequest req) throws Exception ;
    public HpdSourceResponse     updateResource(HpdSourceRequest req) throws Exception;
    public HpdDeleteResponse     deleteResource(HpdDeleteRequest req) throws Exception;
    public CsvWorklistResponse   csvWorklist(CsvWorklistRequest req) throws Exception;
    public CsvImportResponse     csvImport(CsvImportRequest req) throws Exception;
    /**
     * csvDelete takes the same request type and returns the same response type as csvWorklist.
     */
    public CsvWorklistResponse   csvDelete(CsvWorklistRequest req) throws Exception;
	

	
	public static class Util {
		private static EhrRS_HpdSourceAsync instance;
		public static EhrRS_HpdSourceAsync getInstance() {
			if(instance == null) {
				// The proxy is created only on the first call; every later call returns that same
				// instance.
				instance = (EhrRS_HpdSourceAsync) GWT.create(EhrRS_HpdSource.class);
			}
			return instance;
		}
	}
}
