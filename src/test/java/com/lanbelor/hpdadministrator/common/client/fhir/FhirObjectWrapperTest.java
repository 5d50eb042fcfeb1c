/*
 * Exercises FhirObjectWrapper over FHIR XML. The tests cover reading a search bundle and walking
 * its entries, building a resource through a CI model whose children map keys to XPath selections,
 * clearing values so that empty elements disappear, and replacing an element's XML in place.
 * Wrappers returned by get, add and getXPathSelect write into the document they came from, and
 * isUpdated on the root reports those writes. The expected strings fix the exact serialization,
 * including the namespace and the order of elements.
 */
package com.lanbelor.hpdadministrator.common.client.fhir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbelor.codesystem.model.CI;

import java.util.List;

import org.junit.Test;

/**
 * Tests the FHIR XML access the HPD screens rest on: reading search bundles, the directory
 * prefill of a new practitioner, editing through a configured model and unlinking a reference.
 */
public class FhirObjectWrapperTest
{
	/**
	 * Two Organization entries under a total of 2. The first name holds an escaped ampersand, so
	 * both unescaping on read and re-escaping on output can be checked. The second entry also
	 * carries a search element next to its resource.
	 */
	private static final String BUNDLE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Bundle xmlns=\"http://hl7.org/fhir\"><total value=\"2\"/>"
			+ "<entry><resource><Organization><id value=\"o1\"/><name value=\"Klinikum A &amp; B\"/></Organization></resource></entry>"
			+ "<entry><resource><Organization><id value=\"o2\"/><name value=\"Klinikum C\"/></Organization></resource>"
			+ "<search><mode value=\"match\"/></search></entry></Bundle>";

	/**
	 * Builds one model node: key names the field, and xpath, when given, is its selection inside
	 * the resource. A null xpath leaves the attribute unset, as for the model root.
	 */
	private static CI item(String key, String xpath)
	{
		CI ci = new CI();
		ci.setAttribute("key", key);
		if (xpath != null)
		{
			ci.setAttribute("xpath", xpath);
		}
		return ci;
	}

	@Test
	public void readsSearchBundleAndTakesOutAResource() throws Exception
	{
		// A null model means only plain element paths and XPath calls are used.
		FhirObjectWrapper bundle = new FhirObjectWrapper(BUNDLE, null);
		assertEquals("2", bundle.getValue("total"));
		List<FhirObjectWrapper> entries = bundle.get("entry");
		assertEquals(2, entries.size());

		// get returns one wrapper per child element with that name, so get(0) here takes the
		// single Organization of the first entry.
		FhirObjectWrapper organization = entries.get(0).get("Organization").get(0);
		assertEquals("Organization", organization.getObjectType());
		assertEquals("o1", organization.getId());
		assertEquals("Klinikum A & B", organization.getValue("name"));
		// taken out of the bundle, the resource carries the FHIR namespace and escapes its text
		String xml = organization.toString();
		assertTrue(xml, xml.startsWith("<Organization xmlns=\"http://hl7.org/fhir\">"));
		assertTrue(xml, xml.contains("Klinikum A &amp; B"));
		// The serialized second organization must parse again on its own and still read id o2.
		assertEquals("o2", new FhirObjectWrapper(entries.get(1).get("Organization").get(0).toString(), null).getId());
	}

	@Test
	public void prefillsNewPractitionerThroughModel() throws Exception
	{
		CI model = item("Practitioner", null);
		model.setAttribute("resourceType", "Practitioner");
		// The selection has a predicate on system, so writing under it must also create system
		// with that value, as the reread below shows.
		model.addChild(item("identifierActiveDirectoryID", "identifier[system/@value='urn:noe:lkh:activedirectory:id']"));
		model.addChild(item("family", "name/family"));

		// With no XML and a model, the wrapper starts an empty resource of the model's
		// resourceType that is not yet marked updated.
		FhirObjectWrapper practitioner = new FhirObjectWrapper((String)null, model);
		assertFalse(practitioner.isUpdated());

		// selecting only does not create the identifier
		FhirObjectWrapper identifier = practitioner.getXPathSelect("identifierActiveDirectoryID");
		// Paths given to getValueXPath and setValueXPath are relative to the selection and name
		// the attribute after the element, as in /value@value.
		assertNull(identifier.getValueXPath("/value@value"));
		assertFalse(practitioner.toString().contains("identifier"));

		identifier.setValueXPath("/value@value", "jdoe");
		practitioner.setValue("family", "Doe");
		practitioner.setValueXPath("Practitioner/telecom/value@value", "jdoe@example.org");
		assertTrue(practitioner.isUpdated());

		// Parsing the output again with the same model shows the writes reached the XML and did
		// not stay only in the wrappers.
		FhirObjectWrapper reread = new FhirObjectWrapper(practitioner.toString(), model);
		assertEquals("jdoe", reread.getXPathSelect("identifierActiveDirectoryID").getValueXPath("/value@value"));
		assertEquals("urn:noe:lkh:activedirectory:id", reread.getValue("identifier/system"));
		assertEquals("Doe", reread.getValue("family"));
		assertEquals("jdoe@example.org", reread.getValueXPath("telecom/value"));

		FhirObjectWrapper role = new FhirObjectWrapper("<PractitionerRole xmlns=\"http://hl7.org/fhir\"/>", null);
		// A descendant path with an explicit /@value step resolves against the same document.
		role.setValueXPath("//PractitionerRole/organization/reference/@value", "Organization/o1");
		assertEquals("Organization/o1", role.getValue("organization/reference"));
	}

	@Test
	public void emptyValueRemovesElementsLeftEmpty() throws Exception
	{
		FhirObjectWrapper practitioner = new FhirObjectWrapper(
				"<Practitioner xmlns=\"http://hl7.org/fhir\"><id value=\"p1\"/><name><family value=\"Doe\"/><prefix value=\"Dr.\"/></name></Practitioner>", null);
		// An empty string removes the element, and so does null below. The parent is dropped once
		// it has no children left, which is why name disappears after family.
		practitioner.setValue("name/prefix", "");
		assertEquals("<Practitioner xmlns=\"http://hl7.org/fhir\"><id value=\"p1\"/><name><family value=\"Doe\"/></name></Practitioner>", practitioner.toString());
		practitioner.setValue("name/family", null);
		assertEquals("<Practitioner xmlns=\"http://hl7.org/fhir\"><id value=\"p1\"/></Practitioner>", practitioner.toString());
		assertTrue(practitioner.isUpdated());
	}

	@Test
	public void unlinkedReferenceIsDroppedAndSubObjectsAreAddedAndRemoved() throws Exception
	{
		FhirObjectWrapper organization = new FhirObjectWrapper("<Organization xmlns=\"http://hl7.org/fhir\"><id value=\"o1\"/>"
				+ "<endpoint><reference value=\"Endpoint/e1\"/></endpoint><endpoint><reference value=\"Endpoint/e2\"/></endpoint></Organization>", null);
		// what the organization edit does when an endpoint is unlinked
		organization.setXmlDataString(organization.toString().replaceAll("Endpoint/e1", ""));
		assertEquals(1, organization.get("endpoint").size());
		assertEquals("Endpoint/e2", organization.getValue("endpoint/reference"));

		// add appends a new child element and returns a wrapper that writes into it.
		FhirObjectWrapper telecom = organization.add("telecom");
		telecom.setValue("system", "phone");
		telecom.setValue("value", "123");
		assertEquals("123", organization.get("telecom").get(0).getValue("value"));
		assertTrue(organization.isUpdated());
		telecom.remove();
		assertTrue(organization.get("telecom").isEmpty());

		// two fields selecting one element that is not there yet write into one element
		FhirObjectWrapper identifierValue = organization.getXPathSelect("identifier[system='urn:x']");
		FhirObjectWrapper identifierUse = organization.getXPathSelect("identifier[system='urn:x']");
		identifierValue.setValueXPath("/value@value", "K1");
		identifierUse.setValueXPath("/use@value", "official");
		assertEquals(1, organization.get("identifier").size());
		assertEquals("official", organization.getValue("identifier/use"));

		// taking out the last line of an address leaves the address, whose next write still reaches the organization
		FhirObjectWrapper address = organization.add("address");
		address.setValue("line", "Hauptplatz 1");
		// Removing the only line empties the address. The city written next must still land in the
		// organization.
		address.get("line").get(0).remove();
		address.setValue("city", "Wien");
		assertEquals("Wien", organization.getValue("address/city"));

		// new XML of an element stays in the element's place among its siblings
		FhirObjectWrapper bundle = new FhirObjectWrapper(BUNDLE, null);
		FhirObjectWrapper first = bundle.get("entry").get(0);
		// Writing an entry's own XML back must keep it at index 0. Appending it would put o2
		// first.
		first.setXmlDataString(first.toString());
		assertEquals("o1", bundle.get("entry").get(0).get("Organization").get(0).getId());
	}
}
