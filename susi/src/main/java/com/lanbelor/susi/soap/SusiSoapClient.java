/*
 * Sends SOAP requests to one configured endpoint and returns the answer as a SOAPMessage. The
 * Element variant builds a SOAP 1.2 envelope around a copy of the body, adding the assertions
 * given at construction, then hands it to the SOAPMessage variant. That variant serialises and
 * logs the message, POSTs it with its content type and SOAPAction header, and parses the reply as
 * SOAP 1.1 or 1.2 depending on the reply's content type. An empty reply yields null; a fault
 * becomes an SException.
 */
package com.lanbelor.susi.soap;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.soap.SoapMessageCreator;
import com.lanbelor.soap.io.SoapSecurityEndpoint;
import com.lanbelor.soap.parameter.SoapParameter;
import com.lanbelor.susi.http.SusiHttpClient;
import com.lanbelor.translog.log.obj.STLContentByteArray;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.soap.STLSoap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Outbound SOAP 1.2 client for one endpoint: wraps a body into an envelope with WS-Addressing
 * headers and the SAML assertions in a wsse:Security header, POSTs it (TLS of the WSE), logs
 * request and answer, and turns a SOAP fault into an SException.
 */
public class SusiSoapClient {

    private final WSE wse;
    /**
     * Shared by every request this client builds from a body element.
     */
    private final Element[] assertions;
    private final STLSoap stl;

    /**
     * @param assertions the SAML assertions for the security header, may be null
     */
    public SusiSoapClient(WSE wse, Element[] assertions, STLSoap stl) {
        this.wse = wse;
        this.assertions = assertions;
        this.stl = stl;
    }

    protected WSE wse() {
        return wse;
    }

    protected STLSoap stl() {
        return stl;
    }

    /**
     * Sends the body with the action and returns the answer.
     */
    public SoapRsp processSoap(Element body, String soapAction) throws SException {
        SOAPMessage request;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().newDocument();
            // A deep copy goes into a new document, so the caller's body element and its document
            // stay unchanged.
            doc.appendChild(doc.importNode(body, true));
            request = new SoapMessageCreator().createSoap(new SoapParameter(new SoapSecurityEndpoint(wse, SOAPConstants.SOAP_1_2_PROTOCOL, assertions), soapAction), doc);
        } catch (Exception e) {
            throw new SException(SExceptionInfo.UnexpectedError, "unable to build the SOAP request: " + e.getMessage(), String.valueOf(wse.cfgKey()), e);
        }
        return new SoapRsp(processSoap(request));
    }

    /**
     * Sends a complete SOAP message and returns the answer (null when the server sent none).
     *
     * @throws SException on transport errors and SOAP faults
     */
    public SOAPMessage processSoap(SOAPMessage request) throws SException {
        byte[] requestBytes;
        String contentType;
        try {
            // Pending changes are saved first, so the written bytes and MIME headers, Content-Type
            // included, match the message.
            if (request.saveRequired()) {
                request.saveChanges();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            request.writeTo(out);
            requestBytes = out.toByteArray();
            String[] ct = request.getMimeHeaders().getHeader("Content-Type");
            // Falls back to the SOAP 1.2 content type with UTF-8 when the message has no
            // Content-Type header.
            contentType = ct != null && ct.length > 0 ? ct[0] : SOAPConstants.SOAP_1_2_CONTENT_TYPE + "; charset=utf-8";
        } catch (Exception e) {
            throw new SException(SExceptionInfo.UnexpectedError, "unable to write the SOAP request: " + e.getMessage(), String.valueOf(wse.cfgKey()), e);
        }
        stl.addContent(STLLevel.DEBUG, new STLContentByteArray(requestBytes, "SOAP request to " + wse.url()));
        // Statuses 200, 202 and 500 are accepted, since SOAP faults arrive with 500 and a reply
        // without body may come with 202.
        SusiHttpClient client = new SusiHttpClient(wse, stl, "SOAP", new HashSet<String>(Arrays.asList("200", "202", "500")), false);
        HttpURLConnection connection = client.connect(SusiHttpClient.HttpMethod.POST);
        connection.setRequestProperty("Content-Type", contentType);
        // Only the SOAPAction MIME header is copied; the message's other MIME headers are not
        // sent.
        for (Iterator<?> it = request.getMimeHeaders().getAllHeaders(); it.hasNext();) {
            MimeHeader h = (MimeHeader) it.next();
            if ("SOAPAction".equalsIgnoreCase(h.getName())) {
                connection.setRequestProperty(h.getName(), h.getValue());
            }
        }
        byte[] answer = client.process(requestBytes);
        // An empty body, for example after a 202, returns null before any parsing.
        if (answer.length == 0) {
            stl.debug("empty SOAP answer from " + wse.url());
            return null;
        }
        stl.addContent(STLLevel.DEBUG, new STLContentByteArray(answer, "SOAP answer from " + wse.url()));
        SOAPMessage response;
        SOAPBody responseBody;
        try {
            String answerType = connection.getContentType();
            // The SOAP version comes from the reply's content type: text/xml means SOAP 1.1, and
            // anything else, a missing type included, is parsed as SOAP 1.2; for example,
            // "text/xml; charset=utf-8" selects 1.1.
            boolean soap11 = answerType != null && answerType.toLowerCase().startsWith("text/xml");
            MimeHeaders headers = new MimeHeaders();
            if (answerType != null) {
                headers.addHeader("Content-Type", answerType);
            }
            response = MessageFactory.newInstance(soap11 ? SOAPConstants.SOAP_1_1_PROTOCOL : SOAPConstants.SOAP_1_2_PROTOCOL).createMessage(headers, new ByteArrayInputStream(answer));
            responseBody = response.getSOAPBody();
        } catch (Exception e) {
            throw new SException(SExceptionInfo.UnexpectedError, "invalid SOAP answer from " + wse.url() + ": " + e.getMessage(), String.valueOf(wse.cfgKey()), e);
        }
        // Faults are checked after parsing, so a 500 reply carrying a fault ends in an SException
        // with the fault string rather than a transport error.
        if (responseBody.hasFault()) {
            String reason = responseBody.getFault().getFaultString();
            throw new SException(SExceptionInfo.UnexpectedError, "SOAP fault from " + wse.url() + ": " + reason, String.valueOf(wse.cfgKey()));
        }
        return response;
    }
}
