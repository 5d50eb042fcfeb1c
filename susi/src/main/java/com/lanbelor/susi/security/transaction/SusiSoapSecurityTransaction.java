/*
 * Keeps a transaction's assertion container as a cached data object under a fixed key, so every
 * handler of the transaction works on the same container. assertionContainer reads the container
 * and can create or demand it, while assertionElements4WSE uses a read-only lookup to collect the
 * elements an outbound endpoint should receive.
 */
package com.lanbelor.susi.security.transaction;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;

import org.w3c.dom.Element;

/**
 * Access to the assertions of a transaction (transaction data object "SAMLAssertionContainer").
 */
public final class SusiSoapSecurityTransaction {

    /** the transaction data key of the container */
    public static final String CONTAINER_KEY = "SAMLAssertionContainer";

    private SusiSoapSecurityTransaction() {
    }

    /**
     * The container of the transaction.
     *
     * @param notNull throw when there is none (and none is created)
     * @param create create and store an empty one when there is none
     */
    public static SAMLAssertionContainer assertionContainer(boolean notNull, boolean create, SusiTransactionInstance trans) throws SException {
        SAMLAssertionContainer c = (SAMLAssertionContainer) trans.data().getCachedObject(CONTAINER_KEY);
        // create takes effect before notNull, so with create true a container is always returned;
        // with both flags false a missing container yields null.
        if (c == null && create) {
            c = new SAMLAssertionContainer();
            trans.data().storeCachedObject(CONTAINER_KEY, c);
        }
        if (c == null && notNull) {
            throw new SException(SExceptionInfoWSSE.SAMLAssertionContainerIsNull, "no SAMLAssertionContainer in the transaction", "SusiSoapSecurityTransaction");
        }
        return c;
    }

    /**
     * The assertion elements of the transaction to send to the endpoint (none without a container).
     */
    public static Element[] assertionElements4WSE(WSE wse, SusiTransactionInstance trans) throws SException {
        SAMLAssertionContainer c = assertionContainer(false, false, trans);
        // A transaction without a container sends no assertions rather than failing; when there is
        // one, the endpoint's type list can still make the call throw.
        return c == null ? new Element[0] : WrappedSAMLAssertion.toElementArray(c.assertions4WSE(wse, trans.stl()));
    }
}
