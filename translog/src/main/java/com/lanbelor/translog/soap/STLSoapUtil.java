package com.lanbelor.translog.soap;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SOAP helpers for transaction-logged SOAP work.
 */
public final class STLSoapUtil {

    private STLSoapUtil() {
    }

    /**
     * @return the first child element of the message's SOAP body, or null when the body is empty
     */
    public static Element getBodyRootElem(SOAPMessage message) throws SOAPException {
        for (Node n = message.getSOAPBody().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                // a copy in a plain DOM document: OpenSAML can't unmarshal SAAJ's own nodes
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    dbf.setNamespaceAware(true);
                    Document d = dbf.newDocumentBuilder().newDocument();
                    d.appendChild(d.importNode(n, true));
                    return d.getDocumentElement();
                } catch (ParserConfigurationException e) {
                    throw new SOAPException(e);
                }
            }
        }
        return null;
    }
}
