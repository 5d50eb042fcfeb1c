/*
 * Builds an outgoing SAAJ SOAP message for an endpoint. createSoap picks the SOAP version from the
 * endpoint, using 1.2 when it is unset. It adds WS-Addressing Action, To and a fresh MessageID,
 * then a mustUnderstand WS-Security header holding copies of the endpoint's assertion elements. It
 * then adds a copy of the body document and finally puts the action into the MIME headers.
 * saveChanges runs last, so all of these changes are applied to the message.
 */
package com.lanbelor.soap;

import java.util.UUID;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.lanbelor.soap.io.SoapSecurityEndpoint;
import com.lanbelor.soap.parameter.SoapParameter;

/**
 * Builds an outgoing SOAP message: the given document as body, WS-Addressing headers (Action, To,
 * MessageID) and a WS-Security header holding the endpoint's SAML assertions. For SOAP 1.2 the
 * action is also set as the "action" parameter of the content type.
 */
public class SoapMessageCreator {

    /**
     * WS-Addressing 1.0 namespace used for Action, To and MessageID.
     */
    public static final String WSA_NS = "http://www.w3.org/2005/08/addressing";
    /**
     * WS-Security 1.0 namespace of the Security header.
     */
    public static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";

    /**
     * @param parameter endpoint and action
     * @param body      the body content (its document element is copied into the body)
     */
    public SOAPMessage createSoap(SoapParameter parameter, Document body) throws SOAPException {
        SoapSecurityEndpoint endpoint = parameter.getEndpoint();
        // A null protocol means SOAP 1.2.
        String protocol = endpoint.getSoapProtocol() != null ? endpoint.getSoapProtocol() : SOAPConstants.SOAP_1_2_PROTOCOL;
        SOAPMessage msg = MessageFactory.newInstance(protocol).createMessage();
        SOAPHeader header = msg.getSOAPHeader();
        // Adds a header when the created message has none.
        if (header == null) {
            header = msg.getSOAPPart().getEnvelope().addHeader();
        }
        String action = parameter.getAction();
        if (action != null) {
            header.addHeaderElement(new QName(WSA_NS, "Action", "wsa")).setTextContent(action);
        }
        if (endpoint.getWse() != null && endpoint.getWse().url() != null) {
            header.addHeaderElement(new QName(WSA_NS, "To", "wsa")).setTextContent(endpoint.getWse().url());
        }
        // Always added, with a new random UUID on each call.
        header.addHeaderElement(new QName(WSA_NS, "MessageID", "wsa")).setTextContent("urn:uuid:" + UUID.randomUUID());

        Element[] assertions = endpoint.getAssertions();
        if (assertions != null && assertions.length > 0) {
            // Added only when the array has at least one entry; if every entry is null, the header
            // stays empty.
            SOAPHeaderElement security = header.addHeaderElement(new QName(WSSE_NS, "Security", "wsse"));
            // With mustUnderstand set, a receiver that cannot process WS-Security must fault
            // instead of ignoring the header.
            security.setMustUnderstand(true);
            Document owner = msg.getSOAPPart();
            for (Element assertion : assertions) {
                if (assertion != null) {
                    // importNode copies the element into the message's document, because a node
                    // from another document cannot be appended directly; the endpoint's element
                    // stays untouched.
                    security.appendChild(owner.importNode(assertion, true));
                }
            }
        }

        // A null document, or one without a document element, leaves the body empty.
        if (body != null && body.getDocumentElement() != null) {
            msg.getSOAPBody().addDocument(copyOf(body));
        }

        // SOAP 1.2 carries the action as a content-type parameter, while SOAP 1.1 uses a quoted
        // SOAPAction header; for example, action urn:a gives SOAPAction: "urn:a".
        if (action != null && SOAPConstants.SOAP_1_2_PROTOCOL.equals(protocol)) {
            MimeHeaders mime = msg.getMimeHeaders();
            mime.setHeader("Content-Type", SOAPConstants.SOAP_1_2_CONTENT_TYPE + "; charset=utf-8; action=\"" + action + "\"");
        } else if (action != null) {
            msg.getMimeHeaders().setHeader("SOAPAction", "\"" + action + "\"");
        }
        // Applies the MIME header and content changes to the message before it is returned.
        msg.saveChanges();
        return msg;
    }

    /**
     * addDocument moves the document element out of its document; a copy leaves the caller's
     * document untouched.
     */
    private static Document copyOf(Document body) throws SOAPException {
        try {
            javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            // Namespace awareness keeps element namespaces and prefixes when the body is imported.
            f.setNamespaceAware(true);
            Document copy = f.newDocumentBuilder().newDocument();
            // A deep import copies the whole body subtree into the new document.
            copy.appendChild(copy.importNode(body.getDocumentElement(), true));
            return copy;
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            // Parser setup errors surface as SOAPException, the method's declared exception type.
            throw new SOAPException(e);
        }
    }
}
