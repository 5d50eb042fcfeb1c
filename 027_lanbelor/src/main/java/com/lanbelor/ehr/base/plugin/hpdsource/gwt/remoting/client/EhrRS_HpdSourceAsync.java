/*
 * Async counterpart of EhrRS_HpdSource that browser code calls. Each method has the same name and
 * request type as its synchronous twin, but returns nothing and delivers the response, or a
 * failure, to the AsyncCallback instead. GWT pairs the two interfaces method by method, so
 * changing a signature means changing both interfaces and the server implementation together.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceResponse;

public interface EhrRS_HpdSourceAsync {
	
    public void addResource(HpdSourceRequest request,  AsyncCallback<HpdSourceResponse> callback);
    public void updateResource(HpdSourceRequest request,  AsyncCallback<HpdSourceResponse> callback);
    public void deleteResource(HpdDeleteRequest request,  AsyncCallback<HpdDeleteResponse> callback);
    public void csvWorklist(CsvWorklistRequest request,  AsyncCallback<CsvWorklistResponse> callback);

    public void csvImport(CsvImportRequest request,  AsyncCallback<CsvImportResponse> callback);
    /**
     * Like its synchronous twin, csvDelete reuses the worklist request and response types.
     */
    public void csvDelete(CsvWorklistRequest request,  AsyncCallback<CsvWorklistResponse> callback);


	
}
