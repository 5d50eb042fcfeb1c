/*
 * Builds a WS-Trust cancel request with SoapMessageCreator and reads it back. A SAML assertion and
 * an RST document are parsed from strings, and an inline WSE plus SOAP 1.2 and the assertion form
 * the security endpoint. The message is then created and serialized once before its parts are
 * checked.
 */
package com.lanbelor.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import javax.net.ssl.SSLContext;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPMessage;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.SSLConfigType;
import com.lanbelor.soap.io.SoapSecurityEndpoint;
import com.lanbelor.soap.parameter.SoapParameter;
import com.lanbelor.translog.soap.STLSoapUtil;
import com.lanbelor.xml.reader.XmlReader;

/**
 * The SOAP 1.2 request WSTrustCancelService builds: RST body, SAML assertion in the WS-Security
 * header, the action in WS-Addressing and in the content type.
 */
public class SoapMessageCreatorTest {

    private static final String WST = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
    /**
     * The action is expected in two places, the WS-Addressing Action header and the action
     * parameter of the content type.
     */
    private static final String ACTION = WST + "/RST/Cancel";

    @Test
    public void cancelRequestCarriesBodyAssertionAndAction() throws Exception {
        Element assertion = new XmlReader().read(
                "<saml:Assertion xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\" ID=\"a1\"/>").getDocumentElement();
        Document rst = new XmlReader().read("<wst:RequestSecurityToken xmlns:wst=\"" + WST + "\"><wst:RequestType>"
                + WST + "/Cancel</wst:RequestType></wst:RequestSecurityToken>");
        // A minimal endpoint: the message is only built and written, never sent, so the URL is not
        // contacted and sslConfig can return null.
        WSE wse = new WSE() {
            public String url() {
                return "https://127.0.0.1:1/sts";
            }

            public String cfgKey() {
                return "sts";
            }

            public SSLContext sslConfig(SSLConfigType type) {
                return null;
            }
        };

        SOAPMessage msg = new SoapMessageCreator().createSoap(
                new SoapParameter(new SoapSecurityEndpoint(wse, SOAPConstants.SOAP_1_2_PROTOCOL, new Element[] { assertion }), ACTION), rst);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // In SAAJ, writeTo saves any pending changes, which sets the MIME headers read below. It
        // also yields the bytes checked for the envelope namespace at the end.
        msg.writeTo(out);

        Element body = STLSoapUtil.getBodyRootElem(msg);
        assertEquals("RequestSecurityToken", body.getLocalName());
        assertEquals(WST, body.getNamespaceURI());
        Element security = (Element) msg.getSOAPHeader().getElementsByTagNameNS(SoapMessageCreator.WSSE_NS, "Security").item(0);
        assertEquals("a1", ((Element) security.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Assertion").item(0)).getAttribute("ID"));
        assertEquals(ACTION, msg.getSOAPHeader().getElementsByTagNameNS(SoapMessageCreator.WSA_NS, "Action").item(0).getTextContent());
        String contentType = msg.getMimeHeaders().getHeader("Content-Type")[0];
        // SOAP 1.2 carries the action as a parameter of application/soap+xml rather than in a
        // separate SOAPAction header.
        assertTrue(contentType, contentType.startsWith("application/soap+xml") && contentType.contains("action=\"" + ACTION + "\""));
        assertTrue(new String(out.toByteArray(), "UTF-8").contains(SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE));
    }
}
