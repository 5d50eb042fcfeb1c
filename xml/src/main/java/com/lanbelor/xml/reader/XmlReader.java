/*
 * Parses XML from bytes, text, a stream or a file into a namespace-aware DOM document. Each read
 * builds a new DocumentBuilder through builder(), so calls share no parser state and can run on
 * separate threads. The factory settings turn off XInclude, entity expansion, external entities
 * and the loading of external DTDs, so a document is parsed only from its own content. Parse
 * errors reach the caller as SAXException instead of being printed.
 */
package com.lanbelor.xml.reader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads XML into a namespace-aware DOM document. Whitespace is kept (signed content stays
 * verifiable); external entities and external DTDs are not loaded.
 */
public class XmlReader {

    private DocumentBuilder builder() throws ParserConfigurationException {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Needed so element and attribute namespaces, such as those of signed or WS-Trust content,
        // are kept in the DOM.
        f.setNamespaceAware(true);
        f.setXIncludeAware(false);
        f.setExpandEntityReferences(false);
        // Secure processing also makes the parser enforce its processing limits.
        f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        f.setFeature("http://xml.org/sax/features/external-general-entities", false);
        f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Without this a DOCTYPE that names an external DTD would make the parser fetch it, even
        // though no validation is done.
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder b = f.newDocumentBuilder();
        // no error output to the console; errors are thrown
        b.setErrorHandler(null);
        // A new builder per call, since a DocumentBuilder must not be used by two threads at once.
        return b;
    }

    /**
     * @param xml the XML bytes (encoding from the XML declaration, default UTF-8)
     */
    public Document read(byte[] xml) throws SAXException, IOException, ParserConfigurationException {
        // The parser detects the encoding from the bytes themselves, so no charset is chosen here.
        return read(new ByteArrayInputStream(xml));
    }

    /**
     * @param xml the XML text itself (not a file name)
     */
    public Document read(String xml) throws SAXException, IOException, ParserConfigurationException {
        // The String is already decoded text, so any encoding named in its declaration does not
        // change how it is read.
        return builder().parse(new InputSource(new StringReader(xml)));
    }

    /**
     * @param in the XML stream; it is not closed
     */
    public Document read(InputStream in) throws SAXException, IOException, ParserConfigurationException {
        // The caller keeps ownership of the stream and must close it.
        return builder().parse(new InputSource(in));
    }

    /**
     * @param file the XML file
     */
    public Document read(File file) throws SAXException, IOException, ParserConfigurationException {
        // The parser opens and reads the file itself.
        return builder().parse(file);
    }
}
