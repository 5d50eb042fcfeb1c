/*
 * Tests SamlArtifactResolveClient against a local HttpServer that plays the artifact service.
 * Before each test, start builds two assertions from the same test issuer: stored, which the
 * server hands back, and userAssertion, which the client sends. It then registers /resolve, which
 * parses each request as SOAP 1.2 and keeps it in received. The handler answers with an
 * ArtifactResponse wrapping stored, or with a receiver fault when fault is set. The server is
 * stopped after each test.
 */
package com.lanbelor.susi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanbelor.exception.SException;
import com.lanbelor.saml.artifact.SamlArtifactResolveClient;
import com.lanbelor.susi.core.resource.endpoint.WSEImpl;
import com.lanbelor.susi.core.service.transaction.SusiTransactionDataImpl;
import com.lanbelor.susi.security.saml.TokenIssuerUtil;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.soap.STLSoapSysOut;
import com.lanbelor.xml.writer.XmlDumpUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.opensaml.saml.saml2.core.Assertion;
import org.w3c.dom.Element;

/**
 * 013's artifact resolve client sends its SOAP 1.2 request through SusiSoapClient to an artifact
 * service played by a local HTTP server.
 */
public class SoapArtifactResolveTest {

    private HttpServer server;
    /**
     * Requests the handler parsed, in arrival order. Tests read them after the client call has
     * returned.
     */
    private final List<SOAPMessage> received = new ArrayList<SOAPMessage>();
    /**
     * volatile because the test thread sets it while the server's handler thread reads it.
     */
    private volatile boolean fault = false;
    private WrappedSAMLAssertion stored;
    private WrappedSAMLAssertion userAssertion;

    @Before
    public void start() throws Exception {
        STLSoapSysOut stl = new STLSoapSysOut();
        // Both assertions come from the same issuer and differ only in subject: patient for the
        // one returned, doctor for the one the client sends.
        stored = new WrappedSAMLAssertion(new TokenIssuerUtil(TestKeys.issuer(), data("patient"), stl).createAssertion(), stl);
        userAssertion = new WrappedSAMLAssertion(new TokenIssuerUtil(TestKeys.issuer(), data("doctor"), stl).createAssertion(), stl);
        // Port 0 binds a free loopback port, which client() reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/resolve", exchange -> {
            try {
                MimeHeaders headers = new MimeHeaders();
                // Passing on the request's Content-Type lets SAAJ parse the body as SOAP 1.2.
                headers.addHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                SOAPMessage rq = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL).createMessage(headers, exchange.getRequestBody());
                // getSOAPBody forces the request to be parsed now, inside the try, so a malformed
                // request leads to the 400 answer below.
                rq.getSOAPBody();
                received.add(rq);
                SOAPMessage rsp = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL).createMessage();
                if (fault) {
                    rsp.getSOAPBody().addFault(SOAPConstants.SOAP_RECEIVER_FAULT, "artifact unknown");
                } else {
                    // The stored assertion is serialized to text, wrapped in the SAML response
                    // markup, and parsed back into a document for the body.
                    rsp.getSOAPBody().addDocument(parse(artifactResponse(new String(XmlDumpUtil.elemToByteATransformer(stored.assertionElement()), StandardCharsets.UTF_8))));
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                rsp.writeTo(out);
                exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
                // A fault goes out with status 500, the status SOAP 1.2 over HTTP uses for faults.
                // out.size() gives the exact body length.
                exchange.sendResponseHeaders(fault ? 500 : 200, out.size());
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out.toByteArray());
                }
            } catch (Exception e) {
                // Any failure while parsing or answering becomes a 400 with no body, which is what
                // -1 means.
                exchange.sendResponseHeaders(400, -1);
            }
            // Closed in every case, so the exchange is released even after the 400 path.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // stop(0) shuts down at once, without waiting for exchanges still running.
        server.stop(0);
    }

    private static SusiTransactionDataImpl data(String subject) {
        SusiTransactionDataImpl data = new SusiTransactionDataImpl();
        // Transaction data holding only the subject value under SubjectNameIDValue; it is what the
        // two assertions in start differ by.
        data.storeCachedObject("SubjectNameIDValue", subject);
        return data;
    }

    private static String artifactResponse(String assertionXml) {
        String status = "<samlp:Status><samlp:StatusCode Value=\"urn:oasis:names:tc:SAML:2.0:status:Success\"/></samlp:Status>";
        // Both the ArtifactResponse and its inner Response report Success. The assertion text
        // loses any leading XML declaration, which may not appear inside another document.
        return "<samlp:ArtifactResponse xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" ID=\"_ar\" Version=\"2.0\" IssueInstant=\"2026-01-01T00:00:00Z\">" + status
                + "<samlp:Response ID=\"_r\" Version=\"2.0\" IssueInstant=\"2026-01-01T00:00:00Z\">" + status
                + assertionXml.replaceFirst("^<\\?xml[^>]*\\?>", "") + "</samlp:Response></samlp:ArtifactResponse>";
    }

    private static org.w3c.dom.Document parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness keeps the SAML elements in their namespaces when they are added to
        // the SOAP body.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private SamlArtifactResolveClient client() {
        // Each call builds a new client aimed at the current server's port.
        return new SamlArtifactResolveClient(new WSEImpl("http://127.0.0.1:" + server.getAddress().getPort() + "/resolve"), "urn:test:portal");
    }

    @Test
    public void artifactIsResolvedWithTheUserAssertionInTheSecurityHeader() throws Exception {
        // The server's received request shows abc123 in the Artifact element, so the client takes
        // the artifact from the SAMLart parameter of the URI.
        Assertion a = client().queryByURI("https://portal.test/view?SAMLart=abc123", userAssertion.toArray(), new STLSoapSysOut());

        // The result must be the stored assertion, not the user assertion that was sent; the ids
        // tell them apart.
        assertEquals(stored.assertionID(), a.getID());
        SOAPMessage rq = received.get(0);
        // The user assertion must travel in the WS-Security header of the request the server
        // received.
        Element security = (Element) rq.getSOAPHeader().getElementsByTagNameNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "Security").item(0);
        assertEquals(userAssertion.assertionID(), ((Element) security.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Assertion").item(0)).getAttribute("ID"));
        assertEquals("abc123", rq.getSOAPBody().getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:protocol", "Artifact").item(0).getTextContent());
    }

    @Test
    public void soapFaultBecomesAnError() throws Exception {
        // With fault set, the server answers with a receiver fault. The client must raise it as an
        // SException whose message carries the fault reason.
        fault = true;
        try {
            client().queryByArtifact("abc123", null, new STLSoapSysOut());
            fail("fault not reported");
        } catch (SException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("artifact unknown"));
        }
    }
}
