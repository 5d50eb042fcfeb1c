package com.lanbelor.susi.soap;

import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.translog.log.msg.STL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * DOM helpers for SOAP transaction data.
 */
public final class SusiSoapTransactionData {

    private static final String XMLNS = "http://www.w3.org/2000/xmlns/";

    private SusiSoapTransactionData() {
    }

    /**
     * Copies the element into a new document of its own, carrying over the namespace declarations
     * in scope at the element (so QName values like xsi:type stay resolvable and a signed element
     * keeps its canonical form).
     *
     * @param name a name for the log
     */
    public static Element domAdoptionToNewDocument(STL stl, Element element, String name) throws SException {
        if (element == null) {
            throw new SException(SExceptionInfo.UnexpectedError, "no element '" + name + "' to adopt", "SusiSoapTransactionData");
        }
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().newDocument();
            Element copy = (Element) doc.importNode(element, true);
            doc.appendChild(copy);
            for (Node n = element.getParentNode(); n instanceof Element; n = n.getParentNode()) {
                NamedNodeMap attrs = n.getAttributes();
                for (int i = 0; i < attrs.getLength(); i++) {
                    Attr a = (Attr) attrs.item(i);
                    if (XMLNS.equals(a.getNamespaceURI()) && !copy.hasAttributeNS(XMLNS, a.getLocalName().equals("xmlns") ? "xmlns" : a.getLocalName())) {
                        copy.setAttributeNS(XMLNS, a.getName(), a.getValue());
                    }
                }
            }
            if (stl != null) {
                stl.trace("adopted '" + name + "' into a new document");
            }
            return copy;
        } catch (Exception e) {
            throw new SException(SExceptionInfo.UnexpectedError, "unable to adopt '" + name + "': " + e.getMessage(), "SusiSoapTransactionData", e);
        }
    }
}
