/*
 * Turns an element into UTF-8 XML bytes through XmlSerializer, so the output has no declaration or
 * added indentation.
 */
package com.lanbelor.xml.writer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.w3c.dom.Element;

/**
 * Dumps DOM elements to bytes (readable again with XmlReader).
 */
public final class XmlDumpUtil {

    private XmlDumpUtil() {
    }

    /**
     * @return the element as UTF-8 XML bytes
     */
    public static byte[] elemToByteATransformer(Element elem) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Serialization errors arrive as IOException, which this method passes on.
        new XmlSerializer().serialize(elem, out);
        return out.toByteArray();
    }
}
