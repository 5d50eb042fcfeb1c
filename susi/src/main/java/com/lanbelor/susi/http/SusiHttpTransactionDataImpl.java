/*
 * Adds the servlet request and response to the in-memory object store; SusiHttpService creates one
 * instance per request.
 */
package com.lanbelor.susi.http;

import com.lanbelor.susi.core.service.transaction.SusiTransactionDataImpl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * In-memory data of an inbound HTTP transaction.
 */
public class SusiHttpTransactionDataImpl extends SusiTransactionDataImpl implements SusiHttpTransactionData {

    private final HttpServletRequest request;
    private final HttpServletResponse response;

    /**
     * Both are stored as given and returned unchanged by httpRq and httpRsp; nothing here checks
     * them for null.
     */
    public SusiHttpTransactionDataImpl(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public HttpServletRequest httpRq() {
        return request;
    }

    @Override
    public HttpServletResponse httpRsp() {
        return response;
    }
}
