/*
 * Serializes a DOM request document to a stream as UTF-8 XML through a JAXP identity transform,
 * the only service this abstract base gives its subclasses.
 */
package com.lanbelor.saml.artifact;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Base of the SAML artifact clients: writes request documents to a stream.
 */
public abstract class SamlArtifactClient
{
	/**
	 * Writes the document as UTF-8 XML. Signed content must not be indented, so indent is
	 * normally false.
	 */
	protected void serialize(Document document, OutputStream out, boolean indent) throws TransformerException
	{
		// A new factory and transformer are made on each call, so no transformer is shared between
		// calls or threads.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
		transformer.transform(new DOMSource(document), new StreamResult(out));
	}
}
