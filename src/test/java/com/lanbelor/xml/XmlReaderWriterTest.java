/*
 * Parses a namespaced SAML response, dumps its Assertion element to bytes with XmlDumpUtil and
 * parses those bytes again. It checks that the ID, the namespace, the text and a non-ASCII
 * character survive. A second test parses a string whose declaration names an encoding other than
 * the string's own.
 */
package com.lanbelor.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xml.writer.XmlDumpUtil;

/**
 * XML read and written as the login and STS code does it: a Base64 SAML response is parsed
 * namespace-aware, its assertion dumped to bytes (the cache form) and read back unchanged.
 */
public class XmlReaderWriterTest {

    private static final String RESPONSE =
            "<samlp:Response xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\" ID=\"r1\">"
            + "<saml:Assertion ID=\"a1\">\n  <saml:Subject><saml:NameID>uid\u00e4</saml:NameID></saml:Subject>\n</saml:Assertion>"
            + "</samlp:Response>";

    @Test
    public void assertionRoundTripsThroughCacheBytes() throws Exception {
        // Encoded with the plain encoder and decoded with the MIME decoder, which also accepts
        // line-broken input.
        byte[] b64 = Base64.getEncoder().encode(RESPONSE.getBytes(StandardCharsets.UTF_8));
        Document doc = new XmlReader().read(Base64.getMimeDecoder().decode(b64));
        // Found by namespace URI and local name, which works only if the reader is
        // namespace-aware.
        NodeList nl = doc.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Assertion");
        assertEquals(1, nl.getLength());
        Element assertion = (Element) nl.item(0);

        // The saml prefix is declared on the Response ancestor, so the dump must carry that
        // declaration. Without it, the namespace check on the re-read element below would fail.
        byte[] dumped = XmlDumpUtil.elemToByteATransformer(assertion);
        Element reread = new XmlReader().read(dumped).getDocumentElement();

        assertEquals("a1", reread.getAttribute("ID"));
        assertEquals("urn:oasis:names:tc:SAML:2.0:assertion", reread.getNamespaceURI());
        // Whitespace text nodes inside the assertion must survive as well, because the whole text
        // content is compared.
        assertEquals(assertion.getTextContent(), reread.getTextContent());
        assertEquals("uid\u00e4", reread.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "NameID").item(0).getTextContent());
        // The dump starts at the element itself, with no XML declaration in front of it.
        assertTrue(new String(dumped, StandardCharsets.UTF_8).startsWith("<saml:Assertion"));
    }

    @Test
    public void readsXmlTextWithOtherEncodingDeclaration() throws Exception {
        // The input is a string of characters that are already decoded, so the declared UTF-16
        // does not describe them; the reader must still return the character U+00F6.
        Document doc = new XmlReader().read("<?xml version=\"1.0\" encoding=\"UTF-16\"?><a xmlns=\"urn:x\"><b>\u00f6</b></a>");
        assertEquals("\u00f6", doc.getElementsByTagNameNS("urn:x", "b").item(0).getTextContent());
    }
}
