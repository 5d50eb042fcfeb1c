/*
 * Cancels a SAML assertion at a WS-Trust service. It decodes the base64 response and requires
 * exactly one SAML 2.0 Assertion element. It then builds a RequestSecurityToken with request type
 * Cancel, whose CancelTarget references the assertion's ID, and wraps it in a SOAP 1.2 message for
 * the configured cancel URL. The assertion element is given to both the endpoint and the SOAP
 * client, and the service's response is returned without further processing.
 */
package com.lanbelor.ehr.base.session;

import com.lanbelor.ehr.base.interfaces.WSTrustCancel;
import com.lanbelor.soap.SoapMessageCreator;
import com.lanbelor.soap.io.SoapSecurityEndpoint;
import com.lanbelor.soap.parameter.SoapParameter;
import com.lanbelor.susi.soap.SusiSoapClient;
import com.lanbelor.translog.soap.STLSoapSysOut;
import com.lanbelor.xml.reader.XmlReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WSTrustCancelService {

	/**
	 * Throws when there is no Assertion or more than one; parsing, building and transport failures
	 * propagate unchanged.
	 */
	public SOAPMessage cancelWSTrust(WSTrustCancel wsTrustCancel) throws Exception {
		byte [] bytes = java.util.Base64.getMimeDecoder().decode(wsTrustCancel.getBase64Assertion());
		Document samlResponse = new XmlReader().read(bytes);

		// The lookup is namespace-aware and searches the whole document, so only Assertion
		// elements in the SAML 2.0 assertion namespace count, wherever they are nested.
		NodeList nl = samlResponse.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Assertion");
		if (nl == null || nl.getLength() == 0) {
			throw new Exception("No Assertion found!");
		}
		int length = nl.getLength();
		// A response holding two assertions is rejected rather than having one of them picked.
		if (length != 1) {
			throw new Exception("More than one Assertion found!");
		}
		Element assertion = (Element) nl.item(0);
		String assertionID = assertion.getAttribute("ID");

        // Create the WS-Trust cancel RequestSecurityToken referencing the assertion
        DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
        // Namespace awareness makes the document keep the wst and wss namespaces given to
        // createDocument and createElementNS.
        documentFactory.setNamespaceAware(true);
        Document RequestSecurityToken = documentFactory.newDocumentBuilder().getDOMImplementation().createDocument("http://docs.oasis-open.org/ws-sx/ws-trust/200512", "wst:RequestSecurityToken", null);

        Element root = RequestSecurityToken.getDocumentElement();
        Element TokenType = RequestSecurityToken.createElementNS("http://docs.oasis-open.org/ws-sx/ws-trust/200512", "wst:TokenType");
        TokenType.setTextContent(wsTrustCancel.getTokenType());
        Element RequestType = RequestSecurityToken.createElementNS("http://docs.oasis-open.org/ws-sx/ws-trust/200512", "wst:RequestType");
        RequestType.setTextContent("http://docs.oasis-open.org/ws-sx/ws-trust/200512/Cancel");
        Element CancelTarget = RequestSecurityToken.createElementNS("http://docs.oasis-open.org/ws-sx/ws-trust/200512", "wst:CancelTarget");
        Element SecurityTokenReference = RequestSecurityToken.createElementNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "wss:SecurityTokenReference");
        Element Reference = RequestSecurityToken.createElementNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "wss:Reference");
        // The reference carries the assertion's ID attribute value exactly as read, with nothing
        // added.
        Reference.setAttribute("URI", assertionID);

        // The append order fixes the child order: TokenType, RequestType, CancelTarget.
        root.appendChild(TokenType);
        root.appendChild(RequestType);
        root.appendChild(CancelTarget);
        CancelTarget.appendChild(SecurityTokenReference);
        SecurityTokenReference.appendChild(Reference);

        // The assertion element is passed along as the security element for the call.
        SoapSecurityEndpoint endpoint = new SoapSecurityEndpoint(wsTrustCancel.getCancelUrl(), "SOAP 1.2 Protocol", new Element[] { assertion });
        SoapParameter soapParameter = new SoapParameter(endpoint, "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RST/Cancel");
        
        // Erzeugen der SOAP Message
        SoapMessageCreator soapCreator = new SoapMessageCreator();
        SOAPMessage wsTrustIssueRequest = soapCreator.createSoap(soapParameter, RequestSecurityToken);
        
        // Senden und empfangen der Nachricht
        SusiSoapClient soapClient = new SusiSoapClient(wsTrustCancel.getCancelUrl(), new Element[] { assertion }, new STLSoapSysOut());
        // Whatever the service answers is returned to the caller unchanged.
        SOAPMessage wsTrustCancelResponse = soapClient.processSoap(wsTrustIssueRequest);
        
        return wsTrustCancelResponse;
	}

}
