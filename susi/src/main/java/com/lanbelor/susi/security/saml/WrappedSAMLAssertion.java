/*
 * Pairs one SAML 2.0 assertion element with the OpenSAML object parsed from it, so callers can
 * send the XML unchanged and read its fields through the object. The constructor makes the element
 * the root of its own document, parses it and rejects anything that is not an Assertion, so every
 * instance holds both forms. The type and the three state flags are plain mutable fields that
 * callers set as the assertion moves through a transaction; nothing here checks them. validFromNow
 * and valuesResolverValueNN read the parsed object, while the serialising methods use the element.
 */
package com.lanbelor.susi.security.saml;

import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.saml.SAML2Utilities;
import com.lanbelor.susi.core.service.transaction.SusiTransactionData;
import com.lanbelor.susi.soap.SusiSoapTransactionData;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.xml.writer.XmlDumpUtil;

import java.util.Base64;
import java.util.List;

import org.joda.time.DateTime;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Conditions;
import org.w3c.dom.Element;

/**
 * A SAML 2.0 assertion as DOM element (in a document of its own) and as OpenSAML object, with
 * its role in a container (type, e.g. "IDA", "HCP") and its state (received from an STS,
 * validated, valid).
 */
public class WrappedSAMLAssertion {

    /** token type URI of SAML 2.0 assertions (WS-Security SAML token profile) */
    public static final String TOKEN_TYPE_SAML20 = "http://docs.oasis-open.org/wss/oasis-wss-saml-token-profile-1.1#SAMLV2.0";

    /**
     * Fixed at construction and always the root element of its document.
     */
    private final Element element;
    private final Assertion assertion;
    /**
     * May stay null, in which case no container lookup by type finds this assertion.
     */
    private String type = null;
    private boolean receivedFromSTS = false;
    /**
     * Start as false; only the setters change them.
     */
    private boolean validated = false;
    private boolean valid = false;

    public WrappedSAMLAssertion(Element element, STL stl) throws SException {
        this(null, element, stl);
    }

    /**
     * @throws SException when the element is no SAML 2.0 assertion
     */
    public WrappedSAMLAssertion(String type, Element element, STL stl) throws SException {
        if (element == null) {
            throw new SException(SExceptionInfoWSSE.ReceivedSAMLObjectOfWrongType, "assertion element is null", "WrappedSAMLAssertion");
        }
        // An element that is already its document's root is kept as is; any other is first adopted
        // into a new document.
        this.element = element.getOwnerDocument().getDocumentElement() == element ? element : SusiSoapTransactionData.domAdoptionToNewDocument(stl, element, "SAMLAssertion");
        Object o;
        try {
            // A parse error becomes UnableToCreateSAMLObjectFromElement; a parsed SAML object of
            // another kind is rejected below with ReceivedSAMLObjectOfWrongType.
            o = SAML2Utilities.fromElement(this.element);
        } catch (Exception e) {
            throw new SException(SExceptionInfoWSSE.UnableToCreateSAMLObjectFromElement, e.getMessage(), "WrappedSAMLAssertion", e);
        }
        if (!(o instanceof Assertion)) {
            // The message names the received element as {namespace}localName.
            throw new SException(SExceptionInfoWSSE.ReceivedSAMLObjectOfWrongType, "expected a SAML 2.0 Assertion, got {" + element.getNamespaceURI() + "}" + element.getLocalName(), "WrappedSAMLAssertion");
        }
        this.assertion = (Assertion) o;
        this.type = type;
        if (stl != null) {
            stl.trace("wrapped assertion " + assertionID() + (type == null ? "" : " of type " + type));
        }
    }

    public Assertion assertion() {
        return assertion;
    }

    public Element assertionElement() {
        return element;
    }

    /**
     * The assertion XML, Base64-encoded.
     */
    public String assertionB64() throws SException {
        try {
            // Serialises the element, not the OpenSAML object, so the bytes come from the stored
            // DOM.
            return Base64.getEncoder().encodeToString(XmlDumpUtil.elemToByteATransformer(element));
        } catch (Exception e) {
            throw new SException(com.lanbelor.exception.info.SExceptionInfo.UnableToSerializeObjectToByteArray, e.getMessage(), "WrappedSAMLAssertion", e);
        }
    }

    public String assertionID() {
        return assertion.getID();
    }

    public String type() {
        return type;
    }

    public void type(String type) {
        this.type = type;
    }

    public boolean receivedFromSTS() {
        return receivedFromSTS;
    }

    public void receivedFromSTS(boolean receivedFromSTS) {
        this.receivedFromSTS = receivedFromSTS;
    }

    public boolean validated() {
        return validated;
    }

    public void validated(boolean validated) {
        this.validated = validated;
    }

    public boolean valid() {
        return valid;
    }

    public void valid(boolean valid) {
        this.valid = valid;
    }

    /**
     * True when the assertion is valid now and still ms milliseconds from now (Conditions
     * NotBefore / NotOnOrAfter; a missing bound does not limit).
     */
    public boolean validFromNow(long ms, STL stl) {
        // Only Conditions are checked; an assertion without Conditions counts as valid.
        Conditions c = assertion.getConditions();
        DateTime now = new DateTime();
        boolean ok = true;
        if (c != null) {
            // isBefore is strict, so a NotBefore equal to now passes, while NotBefore 10:00 with
            // now 09:59 fails.
            if (c.getNotBefore() != null && now.isBefore(c.getNotBefore())) {
                ok = false;
            }
            // Now plus ms must lie strictly before NotOnOrAfter: with NotOnOrAfter 12:00, now
            // 11:55 and ms 300000 the sum is 12:00 and the check fails; ms 0 tests only the
            // present moment.
            if (c.getNotOnOrAfter() != null && !now.plus(ms).isBefore(c.getNotOnOrAfter())) {
                ok = false;
            }
        }
        if (stl != null) {
            stl.trace("assertion " + assertionID() + (ok ? " valid" : " NOT valid") + " for the next " + ms + " ms");
        }
        return ok;
    }

    public Element[] toArray() {
        return new Element[] { element };
    }

    /**
     * Keeps list order; the array holds the stored elements themselves.
     */
    public static Element[] toElementArray(List<WrappedSAMLAssertion> assertions) {
        Element[] a = new Element[assertions.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = assertions.get(i).assertionElement();
        }
        return a;
    }

    /**
     * A named value of the assertion: "TokenType" (the SAML 2.0 token type), "ID", "Issuer",
     * "NameID", "Type", or the first value of the SAML attribute with that name; else the
     * transaction data object of that name.
     *
     * @throws SException when there is no value
     */
    public String valuesResolverValueNN(String name, SusiTransactionData data) throws SException {
        String v = null;
        // The fixed names are checked first, so a SAML attribute named, for example, "Issuer" can
        // never be reached through this method.
        if ("TokenType".equals(name)) {
            v = TOKEN_TYPE_SAML20;
        } else if ("ID".equals(name)) {
            v = assertionID();
        } else if ("Issuer".equals(name)) {
            v = assertion.getIssuer() == null ? null : assertion.getIssuer().getValue();
        } else if ("NameID".equals(name)) {
            v = assertion.getSubject() == null || assertion.getSubject().getNameID() == null ? null : assertion.getSubject().getNameID().getValue();
        } else if ("Type".equals(name)) {
            v = type;
        } else {
            // The transaction data fallback applies only here, not to the fixed names above; for
            // example, "ID" is never looked up in the data.
            v = SAML2Utilities.attributeValue(assertion, name);
            if (v == null && data != null && data.getCachedObject(name) != null) {
                v = data.getCachedObject(name).toString();
            }
        }
        // A "Type" lookup on an untyped assertion also ends here.
        if (v == null) {
            throw new SException(SExceptionInfoWSSE.UnableToAccessConfigEntry, "no value '" + name + "' in assertion " + assertionID(), "WrappedSAMLAssertion");
        }
        return v;
    }

    @Override
    public String toString() {
        return "WrappedSAMLAssertion[" + type + ", " + assertionID() + "]";
    }
}
