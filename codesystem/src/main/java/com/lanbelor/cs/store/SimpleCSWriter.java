/*
 * Serialises a code-object tree back to XML: createXml() turns the object and, recursively, its
 * children into JDOM elements, and write() stores a document on disk. Attributes listed in the
 * shared ignore collection are left out, and null values are never written.
 */
package com.lanbelor.cs.store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.codesystem.model.COBAttribute;

/**
 * Writes a code object with its children as an XML file of a code system, in the form
 * {@link com.lanbelor.cs.reader.CSReaderJDOM} reads: element name = attribute elemName (else the
 * first name the class is registered under, else the full class name), attributes = the object's
 * attributes except the ignored ones.
 */
public class SimpleCSWriter {

	private final Collection<String> attributesToIgnore = new ArrayList<String>();

	public SimpleCSWriter() {
	}

	/**
	 * The live collection of attribute names not written.
	 */
	public Collection<String> getAttributesToIgnore() {
		// Changes to the returned collection affect all later createXml calls.
		return attributesToIgnore;
	}

	public Document createXml(COB cob) {
		return new Document(toElement(cob));
	}

	/**
	 * Writes the document as dir/fileName (UTF-8), replacing an existing file.
	 */
	public void write(Document doc, File dir, String fileName) throws IOException {
		// FileOutputStream truncates an existing file; the stream is closed even when output
		// fails.
		try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
			// Pretty format indents the nested elements.
			new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8")).output(doc, out);
		}
	}

	private Element toElement(CodeObject cob) {
		Element element = new Element(elementName(cob));
		// sorted, so that the written file does not depend on the map order
		for (Map.Entry<String, String> attribute : new TreeMap<String, String>(cob.getAttributes()).entrySet()) {
			// Unless they are listed here, elemName and initTime are written too; reading the file
			// back overwrites both anyway.
			if (attribute.getValue() != null && !attributesToIgnore.contains(attribute.getKey())) {
				element.setAttribute(attribute.getKey(), attribute.getValue());
			}
		}
		for (CodeObject child : cob.getChilds()) {
			element.addContent(toElement(child));
		}
		return element;
	}

	private static String elementName(CodeObject cob) {
		// Objects read by CSReaderJDOM carry elemName, so they are written under their original
		// element name.
		String name = cob.getAttrVal(COBAttribute.elemName.name());
		if (name == null) {
			COBClassModel.COBClassDef def = COBClassModel.instance().classesMap().get(cob.getClass().getName());
			List<String> elements = def == null ? null : def.elements();
			// A full class name also reads back, since CSReaderJDOM tries dotted element names as
			// COB classes.
			name = elements == null || elements.isEmpty() ? cob.getClass().getName() : elements.get(0);
		}
		return name;
	}
}
