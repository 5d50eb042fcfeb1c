/*
 * Adds assertion forwarding to a transaction instance: for each outbound endpoint it returns the
 * SAML assertion elements from the transaction's container, delegating to
 * SusiSoapSecurityTransaction with itself as the transaction. Without a container the result is an
 * empty array.
 */
package com.lanbelor.susi.security.transaction;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.service.transaction.SusiTransactionData;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;
import com.lanbelor.translog.log.msg.STL;

import org.w3c.dom.Element;

/**
 * A transaction that carries received security tokens, which are forwarded to outbound endpoints.
 */
public class SusiSoapSecurityTransactionInstance extends SusiTransactionInstance {

    public SusiSoapSecurityTransactionInstance(STL stl, SusiTransactionData data) {
        super(stl, data);
    }

    /**
     * The assertion elements of this transaction to send to the endpoint.
     */
    public Element[] assertionElements4WSE(WSE wse) throws SException {
        return SusiSoapSecurityTransaction.assertionElements4WSE(wse, this);
    }
}
