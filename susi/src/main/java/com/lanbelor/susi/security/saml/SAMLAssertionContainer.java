/*
 * Holds a transaction's SAML assertions in the order they were added, each found by the type
 * string stored on it. All accessors except assertions4WSE lock on the container, so concurrent
 * callers see a consistent list, and lookups return the first match in adding order.
 * assertions4WSE picks which assertions go to an outbound endpoint, according to the endpoint's
 * "assertionTypes" attribute.
 */
package com.lanbelor.susi.security.saml;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.susi.core.resource.endpoint.WSEWrapped;
import com.lanbelor.translog.log.msg.STL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The SAML assertions of a transaction or user, each with its type.
 */
public class SAMLAssertionContainer {

    private final List<WrappedSAMLAssertion> assertions = new ArrayList<WrappedSAMLAssertion>();

    public synchronized void add(WrappedSAMLAssertion assertion) {
        // Null is ignored, so the list never holds null and the type() calls in the lookups cannot
        // fail on an element.
        if (assertion != null) {
            assertions.add(assertion);
        }
    }

    public synchronized void remove(WrappedSAMLAssertion assertion) {
        // Removes by equals, which WrappedSAMLAssertion does not override, so only that very
        // instance is removed.
        assertions.remove(assertion);
    }

    /**
     * The first assertion of the type, null when there is none.
     */
    public synchronized WrappedSAMLAssertion assertion(String type) throws SException {
        for (WrappedSAMLAssertion a : assertions) {
            // A null type never matches, not even an assertion whose own type is null.
            if (type != null && type.equals(a.type())) {
                return a;
            }
        }
        return null;
    }

    /**
     * The first assertion of the first of the types that is present.
     *
     * @throws SException when none of the types is present
     */
    public synchronized WrappedSAMLAssertion assertionNN(String... types) throws SException {
        if (types != null) {
            for (String t : types) {
                WrappedSAMLAssertion a = assertion(t);
                if (a != null) {
                    return a;
                }
            }
        }
        // For example, types "HCP","IDA" with only an IDA assertion present return that assertion;
        // with neither present the message ends in [HCP, IDA].
        throw new SException(SExceptionInfoWSSE.SpecificAssertionNotFound, "no assertion of type " + (types == null ? null : Arrays.asList(types)), "SAMLAssertionContainer");
    }

    /**
     * The assertion when the container holds exactly one, else null.
     */
    public synchronized WrappedSAMLAssertion singleAssertion() {
        // Null both for an empty container and for one holding two or more assertions, so callers
        // cannot tell those cases apart.
        return assertions.size() == 1 ? assertions.get(0) : null;
    }

    /**
     * A copy of the assertions in order of adding.
     */
    public synchronized List<WrappedSAMLAssertion> list() {
        // Returned as a copy, so callers can iterate it without holding the lock while others add.
        return new ArrayList<WrappedSAMLAssertion>(assertions);
    }

    public synchronized List<Element> listAsElement() {
        List<Element> list = new ArrayList<Element>();
        for (WrappedSAMLAssertion a : assertions) {
            list.add(a.assertionElement());
        }
        return list;
    }

    /**
     * The assertions to send to the endpoint: those of the types listed in the endpoint's
     * attribute "assertionTypes" (in that order), or all when the endpoint lists none.
     *
     * @throws SException when a listed type is missing
     */
    public List<WrappedSAMLAssertion> assertions4WSE(WSE wse, STL stl) throws SException {
        WSE cfg = wse;
        // The attribute is read from the innermost WSE, under all wrappers.
        while (cfg instanceof WSEWrapped) {
            cfg = ((WSEWrapped) cfg).base();
        }
        String types = cfg instanceof CodeObject ? ((CodeObject) cfg).getAttrVal("assertionTypes") : null;
        if (types == null || types.trim().isEmpty()) {
            return list();
        }
        List<WrappedSAMLAssertion> list = new ArrayList<WrappedSAMLAssertion>();
        // For example, "IDA, HCP" yields the IDA assertion, then the HCP one. A missing type
        // throws through assertionNN, and a type listed twice adds the same assertion twice.
        for (String t : types.split(",")) {
            list.add(assertionNN(t.trim()));
        }
        if (stl != null) {
            stl.debug("assertions for " + wse + ": " + list);
        }
        return list;
    }
}
