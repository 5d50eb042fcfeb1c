/*
 * Server side of the HPD consumer RPC: each call looks up the HPD consumer plugin for the current
 * request's session, passes the request to it unchanged and returns its response to the client.
 * The servlet keeps no state of its own, so results and paging depend only on the plugin and the
 * request objects. Exceptions from the plugin or from the lookup propagate out of the RPC method.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.gwt.remoting.server;

import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPAccess;
import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPCreator;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdPagingRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdResourceRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.gwt.remoting.client.EhrRS_HpdConsumer;
import com.lanbelor.ehr.gwt.remoting.server.SpiritRemoteServiceServlet;
import com.lanbelor.ehr.shared.exception.EhrException;

/**
 * The server-side implementation of the HPD consumer service.
 */
public class EhrRS_HpdConsumerImpl extends SpiritRemoteServiceServlet implements EhrRS_HpdConsumer {
    private static final long serialVersionUID = -8176221529728313703L;

    @Override
    public HpdBundleResponse search(final HpdSearchRequest hpdSearchRequest) throws Exception {
        return getHpdConsumerPlugin().search(hpdSearchRequest);
    }

    @Override
    public HpdBundleResponse next(final HpdPagingRequest hpdPagingRequest) throws Exception {
        return getHpdConsumerPlugin().next(hpdPagingRequest);
    }

    @Override
    public HpdBundleResponse previous(final HpdPagingRequest hpdPagingRequest) throws Exception {
        return getHpdConsumerPlugin().previous(hpdPagingRequest);
    }

    @Override
    public HpdBundleResponse getResourceReferencedBy(final HpdResourceRequest hpdResourceRequest) throws Exception {
        return getHpdConsumerPlugin().getResourceReferencedBy(hpdResourceRequest);
    }

    @Override
    public DirectoryResponse searchDirectory(final DirectoryRequest directoryRequest) throws Exception {
        return getHpdConsumerPlugin().searchDirectory(directoryRequest);
    }

    /**
     * Looked up on every call rather than cached because the plugin comes from the session of the
     * request being served; the cast fails with ClassCastException if whatever is registered under
     * PLUGIN_NAME does not implement HpdConsumerEBPAccess.
     */
    private HpdConsumerEBPAccess getHpdConsumerPlugin() throws EhrException {
        return (HpdConsumerEBPAccess)getEhrSession().getPluginAccess(HpdConsumerEBPCreator.PLUGIN_NAME);
    }
}
