/*
 * Narrows the transaction instance of an HTTP service to the SOAP-aware types: the constructor
 * takes an STLSoap logger and HTTP transaction data, and the two overrides cast the stored values
 * back to those types.
 */
package com.lanbelor.susi.http;

import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;
import com.lanbelor.translog.soap.STLSoap;

/**
 * One run of an HTTP service's handler chain for one request.
 */
public class SusiHttpTransactionInstance extends SusiTransactionInstance {

    public SusiHttpTransactionInstance(STLSoap stl, SusiHttpTransactionData data) {
        super(stl, data);
    }

    @Override
    public STLSoap stl() {
        return (STLSoap) super.stl();
    }

    @Override
    public SusiHttpTransactionData data() {
        return (SusiHttpTransactionData) super.data();
    }
}
