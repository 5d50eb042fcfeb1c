/*
 * Builds WS-Trust request elements as plain DOM, sends them through the inherited processSoap with
 * the matching RST action, and reads the reply body. Issue, Renew and Validate each create a new
 * namespace-aware document and start it with rst for the token type and request type. They add
 * their own children and pass the root to call. Issue and Renew answers go through
 * issuedAssertion, which takes the first SAML assertion, while Validate reads the status code.
 * Other failures are rethrown as an SException naming the endpoint's config key and URL; an
 * SException raised inside passes through unchanged.
 */
package com.lanbelor.wst.client.sts;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoSTS;
import com.lanbelor.saml.SAML2Utilities;
import com.lanbelor.susi.core.resource.endpoint.WSEWrapped;
import com.lanbelor.susi.core.service.transaction.SusiTransactionData;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.susi.soap.SoapRsp;
import com.lanbelor.susi.soap.SusiSoapClient;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.translog.soap.STLSoapUtil;
import com.lanbelor.wstrust.WSTClaimTSConstants;
import com.lanbelor.wstrust.claims.ElgaClaims;

import java.net.URI;

import javax.xml.parsers.DocumentBuilderFactory;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.opensaml.saml.saml2.core.Assertion;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * WS-Trust 1.3 client of a security token service (STS): Issue, Renew and Validate requests over
 * SOAP 1.2, with the given assertions in the WS-Security header. The ELGA shortcuts
 * (issueHCP, issueServiceAssertion, issueUser1Assertion, issueMandate1Assertion) issue with the
 * token type and claims dialect of the endpoint attributes "hcpTokenType", "serviceTokenType",
 * "userTokenType", "mandateTokenType" and "claimsDialect" (defaults: SAML 2.0 token, ts dialect).
 */
public class STSSoapClient extends SusiSoapClient {

    /** WS-Trust 1.3 namespace */
    public static final String WST_NS = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
    /** WS-Security utility namespace */
    public static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    /** SAML 2.0 assertion namespace */
    private static final String SAML2_NS = "urn:oasis:names:tc:SAML:2.0:assertion";
    /** claim of the requested role */
    public static final String CLAIM_ROLE = "urn:oasis:names:tc:xacml:2.0:subject:role";
    /** claim of the requested assertion kind of the ELGA shortcuts */
    public static final String CLAIM_ASSERTION_KIND = WSTClaimTSConstants.TS_NS + ":assertion-kind";
    /** status code of a valid token */
    public static final String STATUS_VALID = WST_NS + "/status/valid";

    private final SusiTransactionData data;

    public STSSoapClient(WSE wse, Element[] assertions, STLSoap stl) {
        this(wse, assertions, stl, null);
    }

    /**
     * @param data the transaction data of the calling transaction, may be null
     */
    public STSSoapClient(WSE wse, Element[] assertions, STLSoap stl, SusiTransactionData data) {
        // The endpoint, assertions and log object go to the base client; the wse(), stl() and
        // processSoap calls below rely on them.
        super(wse, assertions, stl);
        this.data = data;
    }

    /**
     * Requests a token.
     *
     * @param claimsDialect dialect of the claims
     * @param claims the claims, none when null or empty
     * @param created start of the requested lifetime, none when null
     * @param expires end of the requested lifetime, none when null
     */
    public WrappedSAMLAssertion issueGeneric(String claimsDialect, URI tokenType, ElgaClaims claims, DateTime created, DateTime expires) throws SException {
        try {
            Document doc = newDocument();
            Element rst = rst(doc, tokenType, "Issue");
            // Claims are written in the given dialect and imported, because toElement gives an
            // element of another document. Null or empty claims write no Claims element.
            if (claims != null && !claims.isEmpty()) {
                rst.appendChild(doc.importNode(SAML2Utilities.toElement(claims.toClaims(claimsDialect)), true));
            }
            // Lifetime is written only when at least one bound is set, and each bound only when
            // present. For example, created without expires gives a Lifetime holding only Created.
            if (created != null || expires != null) {
                Element lifetime = add(rst, WST_NS, "wst:Lifetime", null);
                if (created != null) {
                    // Times are converted to UTC before ISO formatting. For example, 12:00 at
                    // offset +02:00 is written as 10:00 with the Z zone designator.
                    add(lifetime, WSU_NS, "wsu:Created", created.withZone(DateTimeZone.UTC).toString());
                }
                if (expires != null) {
                    add(lifetime, WSU_NS, "wsu:Expires", expires.withZone(DateTimeZone.UTC).toString());
                }
            }
            // The action sent is WST_NS plus /RST/Issue, which matches the wst:RequestType that
            // rst wrote.
            return issuedAssertion(call(rst, "Issue"));
        } catch (SException e) {
            throw e;
        } catch (Exception e) {
            throw new SException(SExceptionInfoSTS.UnableToProcessIssueGenericRSTViaSOAPClient, e.getMessage(), cfgInfo(), e);
        }
    }

    /**
     * Issues an ELGA healthcare-professional assertion with the requested role.
     */
    public WrappedSAMLAssertion issueHCP(String role) throws SException {
        // Sends two claims, the requested role and the assertion kind HCP. The token type comes
        // from the hcpTokenType attribute or else SAML 2.0, and no lifetime is requested.
        ElgaClaims claims = new ElgaClaims();
        claims.add(URI.create(CLAIM_ROLE), WSTClaimTSConstants.URI_DT_String, role);
        claims.add(URI.create(CLAIM_ASSERTION_KIND), WSTClaimTSConstants.URI_DT_String, "HCP");
        return issueGeneric(dialect(), tokenType("hcpTokenType"), claims, null, null);
    }

    public WrappedSAMLAssertion issueServiceAssertion() throws SException {
        // The three kind shortcuts differ only in the kind value and in the endpoint attribute
        // that names their token type.
        return issueKind("SERVICE", "serviceTokenType");
    }

    public WrappedSAMLAssertion issueUser1Assertion() throws SException {
        return issueKind("USER", "userTokenType");
    }

    public WrappedSAMLAssertion issueMandate1Assertion() throws SException {
        return issueKind("MANDATE", "mandateTokenType");
    }

    /**
     * Renews the assertion; returns the new one.
     */
    public WrappedSAMLAssertion reNewAssertion(URI tokenType, Assertion assertion) throws SException {
        try {
            Document doc = newDocument();
            // The whole assertion is copied into RenewTarget. The renewed token is read from the
            // answer the same way as for Issue.
            Element rst = rst(doc, tokenType, "Renew");
            Element target = add(rst, WST_NS, "wst:RenewTarget", null);
            target.appendChild(doc.importNode(SAML2Utilities.toElement(assertion), true));
            return issuedAssertion(call(rst, "Renew"));
        } catch (SException e) {
            throw e;
        } catch (Exception e) {
            throw new SException(SExceptionInfoSTS.UnableToProcessIssueGenericRSTViaSOAPClient, "renew: " + e.getMessage(), cfgInfo(), e);
        }
    }

    /**
     * Asks the STS whether the assertion is valid.
     *
     * @throws SException when the STS does not answer status valid
     */
    public void validateAssertion(URI tokenType, Assertion assertion) throws SException {
        Element rstr;
        try {
            Document doc = newDocument();
            // The token type written into this request is always the RSTR/Status URI. The
            // tokenType argument appears only in the debug log line.
            Element rst = rst(doc, URI.create(WST_NS + "/RSTR/Status"), "Validate");
            Element target = add(rst, WST_NS, "wst:ValidateTarget", null);
            target.appendChild(doc.importNode(SAML2Utilities.toElement(assertion), true));
            stl().debug("validate assertion " + assertion.getID() + " of token type " + tokenType);
            rstr = call(rst, "Validate");
        } catch (SException e) {
            throw e;
        } catch (Exception e) {
            throw new SException(SExceptionInfoSTS.UnableToProcessIssueGenericRSTViaSOAPClient, "validate: " + e.getMessage(), cfgInfo(), e);
        }
        // Reads the first wst:Code anywhere in the reply. A missing Code gives null, which never
        // equals STATUS_VALID, so it fails the same way as an invalid status.
        NodeList codes = rstr.getElementsByTagNameNS(WST_NS, "Code");
        String code = codes.getLength() == 0 ? null : codes.item(0).getTextContent().trim();
        if (!STATUS_VALID.equals(code)) {
            NodeList reasons = rstr.getElementsByTagNameNS(WST_NS, "Reason");
            // The first wst:Reason, if present, is appended to the message. For example, a reply
            // with neither Code nor Reason yields "STS status null".
            throw new SException(com.lanbelor.exception.info.SExceptionInfoWSSE.WSSE_InvalidSecurityToken,
                    "STS status " + code + (reasons.getLength() == 0 ? "" : ": " + reasons.item(0).getTextContent()), cfgInfo());
        }
        stl().info("assertion " + assertion.getID() + " is valid at the STS");
    }

    private WrappedSAMLAssertion issueKind(String kind, String tokenTypeAttr) throws SException {
        ElgaClaims claims = new ElgaClaims();
        claims.add(URI.create(CLAIM_ASSERTION_KIND), WSTClaimTSConstants.URI_DT_String, kind);
        return issueGeneric(dialect(), tokenType(tokenTypeAttr), claims, null, null);
    }

    private Element call(Element rst, String requestType) throws SException {
        try {
            // The SOAP action is WST_NS followed by /RST/ and the request type. For example,
            // validateAssertion sends WST_NS plus /RST/Validate.
            SoapRsp rsp = processSoap(rst, WST_NS + "/RST/" + requestType);
            // A null answer, or one without a SOAP message, raises an SException instead of
            // handing a null element to the callers.
            if (rsp == null || rsp.soap() == null) {
                throw new SException(SExceptionInfoSTS.UnableToProcessIssueGenericRSTViaSOAPClient, "no answer to " + requestType, cfgInfo());
            }
            // Returns the first element of the SOAP body; the callers search it for the issued
            // token or the status code.
            return STLSoapUtil.getBodyRootElem(rsp.soap());
        } catch (SException e) {
            throw e;
        } catch (Exception e) {
            throw new SException(SExceptionInfoSTS.UnableToProcessIssueGenericRSTViaSOAPClient, requestType + ": " + e.getMessage(), cfgInfo(), e);
        }
    }

    private WrappedSAMLAssertion issuedAssertion(Element rstr) throws SException {
        // Prefers assertions inside the first RequestedSecurityToken. Without that wrapper it
        // takes any SAML assertion in the reply, and with several it uses the first in document
        // order.
        NodeList tokens = rstr.getElementsByTagNameNS(WST_NS, "RequestedSecurityToken");
        NodeList assertions = tokens.getLength() == 0 ? rstr.getElementsByTagNameNS(SAML2_NS, "Assertion")
                : ((Element) tokens.item(0)).getElementsByTagNameNS(SAML2_NS, "Assertion");
        if (assertions.getLength() == 0) {
            throw new SException(SExceptionInfoSTS.UnableToProcessIssueGenericRSTViaSOAPClient, "no assertion in the STS answer", cfgInfo());
        }
        WrappedSAMLAssertion wa = new WrappedSAMLAssertion((Element) assertions.item(0), stl());
        // Marks the wrapper as received from the STS before it is logged and returned.
        wa.receivedFromSTS(true);
        stl().info("received assertion " + wa.assertionID() + " from " + wse().url());
        return wa;
    }

    private static Document newDocument() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets the createElementNS calls and later getElementsByTagNameNS
        // lookups match elements by namespace.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().newDocument();
    }

    private static Element rst(Document doc, URI tokenType, String requestType) {
        Element rst = doc.createElementNS(WST_NS, "wst:RequestSecurityToken");
        // Declares the wst prefix on the root, so the prefix is bound in the serialized request.
        rst.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wst", WST_NS);
        // The request element becomes the document root, and add later creates its children
        // through that owner document.
        doc.appendChild(rst);
        // A null token type leaves TokenType out, while RequestType is always written.
        if (tokenType != null) {
            add(rst, WST_NS, "wst:TokenType", tokenType.toString());
        }
        add(rst, WST_NS, "wst:RequestType", WST_NS + "/" + requestType);
        return rst;
    }

    /**
     * The child is created in the parent's own document, so it can be appended without importing.
     * A null text leaves the element empty.
     */
    private static Element add(Element parent, String ns, String qname, String text) {
        Element e = parent.getOwnerDocument().createElementNS(ns, qname);
        if (text != null) {
            e.setTextContent(text);
        }
        parent.appendChild(e);
        return e;
    }

    private String wseAttr(String name) {
        WSE w = wse();
        // Unwraps any number of WSEWrapped layers to reach the configured endpoint, because
        // attributes are read only from a CodeObject. Anything else yields null, which makes
        // tokenType and dialect fall back to their defaults.
        while (w instanceof WSEWrapped) {
            w = ((WSEWrapped) w).base();
        }
        return w instanceof CodeObject ? ((CodeObject) w).getAttrVal(name) : null;
    }

    private URI tokenType(String attr) {
        String t = wseAttr(attr);
        // For example, with no hcpTokenType attribute, issueHCP asks for
        // WrappedSAMLAssertion.TOKEN_TYPE_SAML20.
        return URI.create(t != null ? t : WrappedSAMLAssertion.TOKEN_TYPE_SAML20);
    }

    private String dialect() {
        String d = wseAttr("claimsDialect");
        // Without a claimsDialect attribute, the ts namespace of WSTClaimTSConstants is used.
        return d != null ? d : WSTClaimTSConstants.TS_NS;
    }

    private String cfgInfo() {
        // Names the endpoint by its config key and URL in every error this client raises.
        return "STS " + wse().cfgKey() + " " + wse().url();
    }
}
