/*
 * Moves SAML assertions found in a received message into the transaction's assertion container,
 * creating the container when the transaction has none yet. Subclasses find the assertion
 * elements, by default every saml:Assertion under the response, and pass them, or already parsed
 * OpenSAML objects, to one of the handleFinalExtractAssertions overloads. Each assertion is tagged
 * with the handler's configured type, so later steps can pick it by type. An empty result is an
 * error, not a no-op.
 */
package com.lanbelor.susi.security.handler;

import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.saml.SAML2Utilities;
import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.susi.security.transaction.SusiSoapSecurityTransaction;
import com.lanbelor.susi.soap.SusiSoapTransactionData;

import java.util.List;

import org.opensaml.saml.saml2.core.Assertion;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base of the handlers that take SAML assertions out of a received message and put them into the
 * transaction's "SAMLAssertionContainer" with the type of handler attribute "assertionType"
 * (default "IDA").
 */
public abstract class AssertionExtractionBaseHandler<T extends SusiTransactionInstance> extends SusiHandlerExecutionCallBack<T> {

    /** SAML 2.0 assertion namespace */
    protected static final String SAML2_NS = "urn:oasis:names:tc:SAML:2.0:assertion";

    /**
     * The saml:Assertion elements inside the response.
     */
    protected NodeList getAssertionNodeList(T trans, Element response) {
        // getElementsByTagNameNS searches all descendants, so assertions nested at any depth are
        // matched, in document order.
        return response.getElementsByTagNameNS(SAML2_NS, "Assertion");
    }

    /**
     * Wraps each assertion element and adds it to the container.
     *
     * @throws SException when there is none
     */
    protected void handleFinalExtractAssertions(T trans, NodeList assertions, Element response) throws SException {
        if (assertions == null || assertions.getLength() == 0) {
            throw new SException(SExceptionInfoWSSE.SpecificAssertionNotFound, "no assertion in " + response.getLocalName(), handler().buildCfgHierarchyInfo());
        }
        // With notNull false and create true, a missing container is created and stored, so this
        // call never returns null.
        SAMLAssertionContainer container = SusiSoapSecurityTransaction.assertionContainer(false, true, trans);
        for (int i = 0; i < assertions.getLength(); i++) {
            // Each element is first adopted into a new document; an element that is its document's
            // root is kept as is by the WrappedSAMLAssertion constructor, which would otherwise
            // adopt it.
            Element adopted = SusiSoapTransactionData.domAdoptionToNewDocument(trans.stl(), (Element) assertions.item(i), "SamlAssertion");
            container.add(new WrappedSAMLAssertion(assertionType(), adopted, trans.stl()));
        }
        trans.stl().debug(assertions.getLength() + " assertion(s) of type " + assertionType() + " extracted");
    }

    /**
     * Adds OpenSAML assertions (e.g. decrypted ones) to the container.
     *
     * @throws SException when there is none
     */
    protected void handleFinalExtractAssertions(T trans, List<Assertion> assertions) throws SException {
        if (assertions == null || assertions.isEmpty()) {
            throw new SException(SExceptionInfoWSSE.SpecificAssertionNotFound, "no assertion given", handler().buildCfgHierarchyInfo());
        }
        SAMLAssertionContainer container = SusiSoapSecurityTransaction.assertionContainer(false, true, trans);
        for (Assertion a : assertions) {
            Element e;
            try {
                // The OpenSAML object is marshalled back to DOM because WrappedSAMLAssertion is
                // built from an element and parses it again; a marshalling failure gets the same
                // error code as a parse failure.
                e = SAML2Utilities.toElement(a);
            } catch (Exception ex) {
                throw new SException(SExceptionInfoWSSE.UnableToCreateSAMLObjectFromElement, ex.getMessage(), handler().buildCfgHierarchyInfo(), ex);
            }
            container.add(new WrappedSAMLAssertion(assertionType(), e, trans.stl()));
        }
    }

    protected String assertionType() {
        // Read from the handler configuration on each call; for example, with no "assertionType"
        // attribute every extracted assertion gets the type "IDA".
        return handler().getAttrVal("assertionType", "IDA");
    }
}
