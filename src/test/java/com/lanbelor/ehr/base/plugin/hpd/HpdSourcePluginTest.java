/*
 * Drives the HPD source plugin of a logged-in session, and the importer's upload and download
 * servlets, against the FHIR and LDAP servers of one HpdStandIns. Every effect is then checked by
 * reading the FHIR server through a separate generic client. Writes go through the plugin as XML
 * strings made by the shared parser. Reads go around the plugin, so a test sees what was really
 * stored. The servlets get hand-built proxies: upload wraps a multipart body, download sets the
 * query parameters, and request ties both to the fixture session's id so the servlets reach the
 * same plugin session. response captures the written body and the last status set.
 */
package com.lanbelor.ehr.base.plugin.hpd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPAccess;
import com.lanbelor.ehr.base.plugin.hpdsource.HpdSourceEBPCreator;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvImportRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.CsvWorklistRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceRequest;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.gwt.module.hpdimporter.server.CSVDownloadService;
import com.lanbelor.gwt.module.hpdimporter.server.CSVUploadService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.dstu3.model.Organization;
import org.hl7.fhir.dstu3.model.Practitioner;
import org.hl7.fhir.dstu3.model.PractitionerRole;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.parser.IParser;
import ca.uhn.fhir.rest.client.api.IGenericClient;
import ca.uhn.fhir.rest.server.exceptions.ResourceGoneException;
import ca.uhn.fhir.rest.server.exceptions.ResourceNotFoundException;

/**
 * The HPD source plugin (027) as EhrRS_HpdSource reaches it (the session's plugin), and the importer's
 * CSVUploadService / CSVDownloadService (004), against the FHIR and LDAP stand-ins with the shipped config.
 */
public class HpdSourcePluginTest {

	private static HpdStandIns standIns;
	private static HpdSourceEBPAccess source;
	private static IGenericClient fhir;
	private static final IParser xml = FhirContext.forDstu3Cached().newXmlParser();
	/** a role of the application SpiritHpdAdmin and a department of the shipped HPDCodes */
	private static final String ROLE = "Administrator";
	private static final String DEPARTMENT = "CHI";

	@BeforeClass
	public static void start() throws Exception {
		standIns = new HpdStandIns();
		source = (HpdSourceEBPAccess) standIns.plugin(HpdSourceEBPCreator.PLUGIN_NAME);
		// A plain client on the same server base URL. It verifies what the plugin wrote without
		// passing through the plugin.
		fhir = FhirContext.forDstu3Cached().newRestfulGenericClient(standIns.fhir.baseUrl());
	}

	@AfterClass
	public static void stop() throws Exception {
		standIns.stop();
	}

	@Test
	public void createUpdateDeleteAndAStaleUpdateIsRefused() throws Exception {
		// A new organization without an id. The server assigns the id and version 1, which the
		// exact-name search then reads back.
		Organization org = new Organization().setName("Klinikum Neu");
		source.addResource(new HpdSourceRequest(xml.encodeResourceToString(org)));
		Bundle found = fhir.search().forResource(Organization.class).where(Organization.NAME.matchesExactly().value("Klinikum Neu"))
				.returnBundle(Bundle.class).execute();
		// A total of exactly 1 shows the add ran once and that no resource with this name existed
		// before.
		assertEquals(1, found.getTotal());
		Organization stored = (Organization) found.getEntryFirstRep().getResource();
		assertEquals("1", stored.getMeta().getVersionId());

		// Keeps the XML of version 1 before stored is renamed, for the stale update attempted
		// further down.
		String version1 = xml.encodeResourceToString(stored);
		stored.setName("Klinikum Neu-Ost");
		// The update carries the id and versionId 1 read from the server, so it applies and the
		// server moves the resource to version 2.
		source.updateResource(new HpdSourceRequest(xml.encodeResourceToString(stored)));
		Organization updated = fhir.read().resource(Organization.class).withId(stored.getIdElement().getIdPart()).execute();
		assertEquals("Klinikum Neu-Ost", updated.getName());
		assertEquals("2", updated.getMeta().getVersionId());

		// an edit of version 1 after version 2 was written
		try {
			// version1 still says versionId 1 while the server holds 2, so the plugin must raise
			// EhrException. The read after the catch shows that the name of version 2 survived.
			source.updateResource(new HpdSourceRequest(version1));
			fail("stale update accepted");
		} catch (EhrException expected) {
		}
		assertEquals("Klinikum Neu-Ost", fhir.read().resource(Organization.class).withId(stored.getIdElement().getIdPart()).execute().getName());

		// Deletes using the XML of version 2. Afterwards a read must fail, and either the
		// not-found or the gone exception is accepted.
		source.deleteResource(new HpdDeleteRequest(xml.encodeResourceToString(updated)));
		try {
			fhir.read().resource(Organization.class).withId(stored.getIdElement().getIdPart()).execute();
			fail("not deleted");
		} catch (ResourceNotFoundException | ResourceGoneException expected) {
		}
	}

	@Test
	public void csvImportWritesTheRowsUpToAnUnknownOrganization() throws Exception {
		// A header row plus two rows: the first names a seeded organization, the second one the
		// HPD does not hold.
		String csv = "account;application;organization;role;department\n"
				+ "kaberger;SpiritHpdAdmin;Klinikum A;" + ROLE + ";" + DEPARTMENT + "\n"
				+ "kbhuber;SpiritHpdAdmin;Klinikum X;" + ROLE + ";" + DEPARTMENT + "\n";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// A one-element array lets the response proxy's lambda store the status that the test then
		// reads.
		int[] status = { 200 };
		// The upload servlet answers with the id of the working directory where it stored the
		// file. The worklist then shows the file as a single part.
		new CSVUploadService().doPost(upload("staff.csv", csv), response(body, status));
		assertEquals(200, status[0]);
		String directoryID = body.toString("UTF-8");
		assertArrayEquals(new String[] { "staff.csv.part1" }, source.csvWorklist(new CsvWorklistRequest(directoryID)).getFileParts());

		try {
			// The import fails on the second row, but the row before it stays written, as the
			// searches below show.
			source.csvImport(new CsvImportRequest(directoryID, "staff.csv.part1"));
			fail("row with an unknown organization imported");
		} catch (EhrException expected) {
		}

		// the row before the unknown organization is written: the practitioner from the directory and its role
		Bundle practitioners = fhir.search().forResource(Practitioner.class)
				.where(Practitioner.IDENTIFIER.exactly().systemAndCode("urn:noe:lkh:activedirectory:id", "kaberger")).returnBundle(Bundle.class).execute();
		// The practitioner is found by its directory account identifier. It was created with the
		// family name read from the directory.
		assertEquals(1, practitioners.getTotal());
		Practitioner berger = (Practitioner) practitioners.getEntryFirstRep().getResource();
		assertEquals("Berger", berger.getNameFirstRep().getFamily());
		Bundle roles = fhir.search().forResource(PractitionerRole.class)
				.where(PractitionerRole.PRACTITIONER.hasId(berger.getIdElement().getIdPart())).returnBundle(Bundle.class).execute();
		// Exactly one role for that practitioner, pointing to the seeded organization of the first
		// row and coded with ROLE.
		assertEquals(1, roles.getTotal());
		PractitionerRole role = (PractitionerRole) roles.getEntryFirstRep().getResource();
		assertEquals("Organization/org-ka", role.getOrganization().getReference());
		assertEquals(ROLE, role.getCodeFirstRep().getCodingFirstRep().getCode());
		// nothing of the rejected row: 3 practitioners of the seed + the imported one
		assertEquals(4, fhir.search().forResource(Practitioner.class).returnBundle(Bundle.class).execute().getTotal());

		// the import log, as the importer screen downloads it
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Downloads the part's log from the same directory id. The assertion message prints the
		// whole log if the expected line is missing.
		new CSVDownloadService().doGet(download(directoryID, "staff.csv.part1.log"), response(log, status));
		assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("Organization Klinikum X not existing on HPD!"));
		// status still holds 200 from the upload unless a servlet set it, so the expected 400 must
		// come from refusing a parent-directory id in this very call.
		new CSVDownloadService().doGet(download("..", "staff.csv.part1.log"), response(new ByteArrayOutputStream(), status));
		assertEquals(HttpServletResponse.SC_BAD_REQUEST, status[0]);

		// Deleting the worklist removes the whole upload directory, which lies below the user.home
		// that HpdStandIns redirected into its temp folder.
		source.csvDelete(new CsvWorklistRequest(directoryID));
		assertFalse(Files.exists(standIns.home.resolve(".Example-Vendor/csv/" + directoryID)));
	}

	/** A multipart POST of one file, in the session of the stand-ins. */
	private static HttpServletRequest upload(String fileName, String content) {
		// Builds a one-part multipart body by hand: a part named file carrying the given file
		// name, CRLF line ends, and a closing boundary with two trailing dashes.
		String boundary = "----hpdtest";
		byte[] body = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: text/csv\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
		ByteArrayInputStream in = new ByteArrayInputStream(body);
		ServletInputStream sin = new ServletInputStream() {
			@Override
			public int read() {
				return in.read();
			}

			@Override
			public boolean isFinished() {
				// Finished once every byte has been read. isReady is always true and the read
				// listener is ignored, so only blocking reads are served.
				return in.available() == 0;
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setReadListener(ReadListener readListener) {
			}
		};
		// Only the answers needed for multipart parsing are set. The length is given as both int
		// and long, since either getter may be called.
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getMethod", "POST");
		answers.put("getContentType", "multipart/form-data; boundary=" + boundary);
		answers.put("getContentLength", body.length);
		answers.put("getContentLengthLong", (long) body.length);
		answers.put("getInputStream", sin);
		return request(answers, new HashMap<String, String>());
	}

	/**
	 * A GET whose directoryID and file parameters name the file to download. Names such as ".."
	 * are passed through unchanged.
	 */
	private static HttpServletRequest download(String directoryID, String file) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("directoryID", directoryID);
		params.put("file", file);
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getMethod", "GET");
		return request(answers, params);
	}

	/**
	 * A call named in answers returns that value. getSession gives a session proxy whose getId is
	 * the fixture session's id, so the servlet reaches the logged-in plugin session. Every other
	 * session method answers null.
	 */
	private static HttpServletRequest request(Map<String, Object> answers, Map<String, String> params) {
		HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(HpdSourcePluginTest.class.getClassLoader(), new Class<?>[] { HttpSession.class },
				(proxy, m, args) -> "getId".equals(m.getName()) ? standIns.session.getSessionId() : null);
		return (HttpServletRequest) Proxy.newProxyInstance(HpdSourcePluginTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, m, args) -> {
					if (answers.containsKey(m.getName())) {
						return answers.get(m.getName());
					}
					switch (m.getName()) {
					case "getSession":
						return httpSession;
					case "getParameter":
						// Looks the name up in params, so an unset parameter gives null.
						return params.get(args[0]);
					case "getHeader":
						return null;
					default:
						// Other int and long getters answer 0 and 0L so the proxy never has to
						// unbox a null. Everything else answers null.
						return m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == long.class ? (Object) 0L : null;
					}
				});
	}

	/** A response whose body goes to out; status[0] gets the status of sendError / setStatus. */
	private static HttpServletResponse response(ByteArrayOutputStream out, int[] status) {
		// Each byte written goes straight into out, so the test reads the servlet's body from
		// there.
		ServletOutputStream sos = new ServletOutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setWriteListener(WriteListener writeListener) {
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(HpdSourcePluginTest.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
				(proxy, m, args) -> {
					switch (m.getName()) {
					case "getOutputStream":
						return sos;
					case "setStatus":
					case "sendError":
						// Only the first argument, the code, is stored. A message passed to
						// sendError is dropped.
						status[0] = (Integer) args[0];
						return null;
					default:
						// Other boolean methods, such as isCommitted, answer false, so the servlet
						// always sees an uncommitted response.
						return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
	}
}
