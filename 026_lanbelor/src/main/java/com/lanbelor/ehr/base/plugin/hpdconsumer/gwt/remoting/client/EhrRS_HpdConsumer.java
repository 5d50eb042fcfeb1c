/*
 * Declares the synchronous GWT RPC contract for the HPD consumer service and supplies its client
 * proxy. Results start from search and are paged with next and previous, and references are
 * followed with getResourceReferencedBy, all returning a bundle response; searchDirectory returns
 * a directory response instead. Client code calls these through the async proxy from Util.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdPagingRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdResourceRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;

@RemoteServiceRelativePath("EhrRS_HpdConsumer")
public interface EhrRS_HpdConsumer extends RemoteService {

    HpdBundleResponse search(final HpdSearchRequest hpdSearchRequest) throws Exception;
    HpdBundleResponse next(final HpdPagingRequest hpdPagingRequest) throws Exception;
    HpdBundleResponse previous(final HpdPagingRequest hpdPagingRequest) throws Exception;
    HpdBundleResponse getResourceReferencedBy(final HpdResourceRequest hpdResourceRequest) throws Exception;

    DirectoryResponse searchDirectory(final DirectoryRequest directoryRequest) throws Exception;

    /**
     * Utility class for simplifying access to the instance of async service.
     */
    public static class Util {

        private static EhrRS_HpdConsumerAsync instance;

        /**
         * Creates the proxy on the first call and returns that same instance afterwards, so all
         * client callers share one proxy; the cast relies on GWT generating an implementation of
         * the async interface for this one.
         */
        public static EhrRS_HpdConsumerAsync getInstance() {
            if (instance == null) {
                instance = (EhrRS_HpdConsumerAsync) GWT.create(EhrRS_HpdConsumer.class);
            }
            return instance;
        }
    }
}
