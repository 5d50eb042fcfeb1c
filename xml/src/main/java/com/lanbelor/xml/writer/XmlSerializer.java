/*
 * Writes a node to a stream as UTF-8 XML with an identity Transformer, adding nothing. Any
 * TransformerException becomes an IOException that names the node.
 */
package com.lanbelor.xml.writer;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Writes a DOM node as UTF-8 XML, unchanged (no indentation, no XML declaration), so that signed
 * content stays verifiable.
 */
public class XmlSerializer {

    /**
     * @param node the node (document or element) to write
     * @param out  the stream; flushed, not closed
     */
    public void serialize(Node node, OutputStream out) throws IOException {
        try {
            // A new Transformer per call, since one Transformer must not be shared between
            // threads.
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            // Indentation would insert whitespace text that was not in the node.
            t.setOutputProperty(OutputKeys.INDENT, "no");
            t.transform(new DOMSource(node), new StreamResult(out));
            // Flushed so buffered output reaches the stream, which the caller still owns.
            out.flush();
        } catch (TransformerException e) {
            // The node name, for example "wst:Claims", tells which node failed.
            throw new IOException("unable to serialize XML node " + node.getNodeName(), e);
        }
    }
}
