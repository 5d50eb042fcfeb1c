/*
 * Async counterpart that GWT requires for the RPC contract: each method takes the same request as
 * its synchronous twin plus a callback, returns immediately, and delivers the response to
 * onSuccess or a thrown exception to onFailure. Method names and parameter types must stay in step
 * with EhrRS_HpdConsumer.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdPagingRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdResourceRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;

public interface EhrRS_HpdConsumerAsync {

    void search(HpdSearchRequest request, AsyncCallback<HpdBundleResponse> async);
    void next(HpdPagingRequest request, AsyncCallback<HpdBundleResponse> async);
    void previous(HpdPagingRequest request, AsyncCallback<HpdBundleResponse> async);
    void getResourceReferencedBy(final HpdResourceRequest hpdResourceRequest, final AsyncCallback<HpdBundleResponse> async);
    void searchDirectory(DirectoryRequest request, AsyncCallback<DirectoryResponse> async);
}
