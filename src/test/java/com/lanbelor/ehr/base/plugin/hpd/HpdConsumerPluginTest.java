/*
 * Exercises the HPD consumer plugin that HpdStandIns hands out from its logged-in session. The
 * session's FHIR and LDAP servers carry seed data, so each test drives real searches and directory
 * lookups. start builds the fixture once for the class and stop tears it down, so all tests share
 * the same servers. Search and paging answers arrive as XML bundle strings. bundle parses them,
 * and families reduces a parsed bundle to the practitioners' family names in entry order, so an
 * equality check also checks the sort.
 */
package com.lanbelor.ehr.base.plugin.hpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPAccess;
import com.lanbelor.ehr.base.plugin.hpdconsumer.HpdConsumerEBPCreator;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdPagingRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdResourceRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSortValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.dstu3.model.Practitioner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ca.uhn.fhir.context.FhirContext;

/**
 * The HPD consumer plugin (026) as EhrRS_HpdConsumer reaches it (the session's plugin), against the FHIR and
 * LDAP stand-ins with the shipped config.
 */
public class HpdConsumerPluginTest {

	private static HpdStandIns standIns;
	private static HpdConsumerEBPAccess consumer;

	@BeforeClass
	public static void start() throws Exception {
		standIns = new HpdStandIns();
		// The cast fails at class start if the session returns an object of another type for
		// PLUGIN_NAME.
		consumer = (HpdConsumerEBPAccess) standIns.plugin(HpdConsumerEBPCreator.PLUGIN_NAME);
	}

	@AfterClass
	public static void stop() throws Exception {
		standIns.stop();
	}

	/**
	 * Parses with the cached DSTU3 context. The cast assumes the text holds a Bundle; any other
	 * resource type fails here with a ClassCastException.
	 */
	private static Bundle bundle(HpdBundleResponse response) {
		return (Bundle) FhirContext.forDstu3Cached().newXmlParser().parseResource(response.getBundle());
	}

	private static List<String> families(Bundle bundle) {
		List<String> families = new ArrayList<String>();
		for (Bundle.BundleEntryComponent e : bundle.getEntry()) {
			// Takes the family of each entry's first name. An entry that is not a Practitioner
			// makes the cast fail.
			families.add(((Practitioner) e.getResource()).getNameFirstRep().getFamily());
		}
		return families;
	}

	@Test
	public void searchPagesSortedResultsAndFollowsOnlyLinksOfTheConfiguredServer() throws Exception {
		// Page size 2 over three matching practitioners: the first page holds two entries, but the
		// total still reports all three.
		HpdSearchRequest request = new HpdSearchRequest("Practitioner", 2);
		// The expected order shows that false asks for descending family names: M, then H, with D
		// left for the second page.
		request.setSortValue(new HpdSortValue("family", false));
		Bundle first = bundle(consumer.search(request));
		assertEquals(3, first.getTotal());
		assertEquals(List.of("Maier", "Huber"), families(first));

		// A fresh search supplies the bundle whose next link is followed. The second page holds
		// the single remaining entry, because 3 matches at 2 per page leave 1.
		HpdBundleResponse next = consumer.next(new HpdPagingRequest(consumer.search(request).getBundle()));
		assertEquals(List.of("Doe"), families(bundle(next)));
		// With 3 matches and 2 per page there is no third page, so next answers null rather than
		// an empty bundle.
		assertNull("no page after the last", consumer.next(new HpdPagingRequest(next.getBundle())));
		assertNotNull(consumer.previous(new HpdPagingRequest(next.getBundle())));

		// a bundle sent back with a link to another server is not followed
		first.getLink("next").setUrl("http://elsewhere.example/fhir?_getpages=x");
		// The altered bundle is encoded back to XML so that the plugin sees the foreign next link.
		// A null answer means the link was refused rather than requested.
		assertNull(consumer.next(new HpdPagingRequest(FhirContext.forDstu3Cached().newXmlParser().encodeResourceToString(first))));

		// count 0: all matches in one page; name prefix vs. name:exact
		HpdSearchRequest all = new HpdSearchRequest("Organization", 0);
		all.addParameter("name", new HpdStringValue("Klinikum A"));
		// A plain name parameter matches by prefix, so both organizations whose names start with
		// the given text are found.
		Bundle prefix = bundle(consumer.search(all));
		assertEquals(2, prefix.getTotal());
		assertEquals(2, prefix.getEntry().size());
		// This request has no count. name:exact narrows the same text to the single organization
		// whose name equals it.
		HpdSearchRequest exact = new HpdSearchRequest("Organization");
		exact.addParameter("name:exact", new HpdStringValue("Klinikum A"));
		assertEquals(1, bundle(consumer.search(exact)).getTotal());
	}

	@Test
	public void referencedBySearchBringsTheIncludedResources() throws Exception {
		HashMap<String, String> include = new HashMap<String, String>();
		include.put("organization", "Organization");
		// Asks for the PractitionerRole resources that reference practitioner pr-jdoe, and,
		// through the include map, for the Organization each role names under organization.
		HpdBundleResponse response = consumer.getResourceReferencedBy(new HpdResourceRequest("PractitionerRole", "Practitioner", "pr-jdoe", include));
		List<String> ids = new ArrayList<String>();
		for (Bundle.BundleEntryComponent e : bundle(response).getEntry()) {
			ids.add(e.getResource().getIdElement().toUnqualifiedVersionless().getValue());
		}
		// Ids are reduced to type/id without a version, so the server's version numbers do not
		// affect the comparison. The role comes first, then the included organization.
		assertEquals(List.of("PractitionerRole/role-jdoe-ka", "Organization/org-ka"), ids);
		// The response carries the include map keyed by the same search parameter.
		assertEquals("Organization", response.getIncludeResourceMap().get("organization"));
	}

	@Test
	public void directoryLookupReadsThePersonFromActiveDirectory() throws Exception {
		DirectoryResponse jdoe = consumer.searchDirectory(new DirectoryRequest("jdoe"));
		// A found account reports SUCCESS, with its directory attributes mapped to the response
		// fields.
		assertEquals(DirectoryResponse.SUCCESS, jdoe.getStatus());
		assertEquals("Doe", jdoe.getSurname());
		assertEquals("John", jdoe.getName());
		assertEquals("john.doe@klinikum-a.example", jdoe.getMail());
		// AD: organization from the account id, title from extensionAttribute10
		assertEquals("jd", jdoe.getOrganization());
		assertEquals("Dr.", jdoe.getTitle());
		assertEquals("IM", jdoe.getDepartment());
		// Attributes without a field of their own stay reachable in the attribute map under their
		// directory name.
		assertEquals("MSc", jdoe.getAttributeMap().get("extensionAttribute11"));
		// The active flag derived from userAccountControl is a string: "true" for jdoe and "false"
		// for kbhuber.
		assertEquals("true", jdoe.getAttributeMap().get("userAccountControlActive"));

		assertEquals("false", consumer.searchDirectory(new DirectoryRequest("kbhuber")).getAttributeMap().get("userAccountControlActive"));
		// An unknown account yields a response with NOT_FOUND, not null and not an exception.
		assertEquals(DirectoryResponse.NOT_FOUND, consumer.searchDirectory(new DirectoryRequest("nobody")).getStatus());
		assertTrue(consumer.searchDirectory(new DirectoryRequest("kaberger")).getAttributeMap().containsKey("sAMAccountName"));
	}
}
