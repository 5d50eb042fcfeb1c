/*
 * Holds an XML node as log content by turning it into text once, in the constructor, so later
 * changes to the node do not alter what is logged. getType reports "xml" and getValue returns the
 * stored text.
 */
package com.lanbelor.translog.soap.contents;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

import com.lanbelor.translog.log.obj.STLContent;

/**
 * XML document content of a transaction log, serialized when it is created.
 */
public class STLXmlDocContent extends STLContent {

    private final String value;

    public STLXmlDocContent(Node doc, String name) {
        super(name);
        this.value = serialize(doc);
    }

    private static String serialize(Node doc) {
        // A null node gives a null value instead of an exception.
        if (doc == null) {
            return null;
        }
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter sw = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(sw));
            return sw.toString();
        } catch (Exception e) {
            // A failure is stored as a message in place of the XML, so building the content never
            // throws.
            return "unable to serialize XML: " + e;
        }
    }

    @Override
    public String getType() {
        return "xml";
    }

    @Override
    public String getValue() {
        return value;
    }
}
