/*
 * Runs two directory-checked login paths of a copy of the shipped application config end to end
 * against local stubs. start launches an identity provider, an LDAP and a FHIR stub on ports the
 * stubs pick, seeds three practitioners, and copies the shipped code system folder with the stub
 * addresses written in. It then sets the directory properties and creates the application. stop
 * destroys the application, restores any property it overwrote, stops the stubs and deletes the
 * temporary folder. The tests log in through LoginFixture.send, read the user from the application
 * session and read practitioners back from the FHIR stub to see what the login wrote.
 */
package com.lanbelor.ehr.base.plugin.login;

import static com.lanbelor.ehr.base.plugin.login.LoginFixture.fake;
import static com.lanbelor.ehr.base.plugin.login.LoginFixture.newSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lanbelor.ehr.base.plugin.login.handler.SamlAssertionUserImpl;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;
import com.lanbelor.ehr.base.plugin.login.LoginFixture.Exchange;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.hl7.fhir.dstu3.model.Practitioner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ca.uhn.fhir.context.FhirVersionEnum;
import stubs.fhir.FhirServerStub;
import stubs.idp.IdpKeys;
import stubs.idp.IdpStub;
import stubs.ldap.LdapServerStub;

/**
 * The login paths of the shipped config that check the user in the directory: the ADFS receiver
 * (/SAMLReceiverADFS: HPD practitioner and directory account of the assertion's NameID) and the parameter
 * login (/ParameterLogin: uid, organization, role, user read by UserManagementEBP). The shipped SUSI config
 * runs as a test application pointed at the identity provider, FHIR and LDAP stand-ins on free ports.
 */
public class DirectoryLoginTest {

	/**
	 * Used both as the application name and as its folder name under the copied code system
	 * directory.
	 */
	private static final String APP = "DirectoryLoginTestApp";

	private static Path tmp;
	private static IdpStub idp;
	private static FhirServerStub fhir;
	private static LdapServerStub ldap;
	/**
	 * Holds each directory property's value from before start, null where it was unset, so stop
	 * can put it back.
	 */
	private static final Map<String, String> ldapProperties = new HashMap<String, String>();

	@BeforeClass
	public static void start() throws Exception {
		tmp = Files.createTempDirectory("directory-login");
		// The key folder under tmp is where pem later reads the service provider store from; the
		// receiver URL is the ADFS path.
		idp = new IdpStub(0, "http://localhost/SAMLReceiverADFS", tmp.resolve("keys").toFile()).start();
		ldap = new LdapServerStub(0).start();
		fhir = new FhirServerStub(FhirVersionEnum.DSTU3, 0).start();
		// HPD practitioners under the ADFS handler's identifier system: jdoe with names the directory corrects,
		// kbhuber without a family name, kamaier without a directory account
		fhir.seed("<Bundle xmlns=\"http://hl7.org/fhir\"><type value=\"collection\"/>"
				+ "<entry><resource><Practitioner><id value=\"adfs-jdoe\"/><identifier><system value=\"urn:oid:1.2.3.4.5\"/><value value=\"jdoe\"/></identifier>"
				+ "<name><family value=\"Dough\"/><given value=\"Jon\"/></name></Practitioner></resource></entry>"
				+ "<entry><resource><Practitioner><id value=\"adfs-kbhuber\"/><identifier><system value=\"urn:oid:1.2.3.4.5\"/><value value=\"kbhuber\"/></identifier>"
				+ "<name><given value=\"Max\"/></name></Practitioner></resource></entry>"
				+ "<entry><resource><Practitioner><id value=\"adfs-kamaier\"/><identifier><system value=\"urn:oid:1.2.3.4.5\"/><value value=\"kamaier\"/></identifier>"
				+ "<name><family value=\"Maier\"/><given value=\"Eva\"/></name></Practitioner></resource></entry></Bundle>");

		// Each shipped config file is copied with the fixed FHIR and LDAP addresses swapped for
		// the stubs' addresses. The application then talks to the stubs while the shipped files
		// stay unchanged.
		Path app = Files.createDirectories(tmp.resolve("cs").resolve(APP));
		for (File f : new File("config/cs/SpiritHpdAdministrator").listFiles()) {
			String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			Files.write(app.resolve(f.getName()), xml.replace("http://localhost:8091/fhir", fhir.baseUrl()).replace("ldap://localhost:10389", ldap.url())
					.getBytes(StandardCharsets.UTF_8));
		}
		System.setProperty("spirit.codesystem.dir", tmp.resolve("cs").toString());
		// the directory of UserManagementEBP (config/jetty.properties for the running server)
		for (String[] p : new String[][] { { "ldap.url", ldap.url() }, { "ldap.bindDN", LdapServerStub.BIND_DN },
				{ "ldap.password", LdapServerStub.BIND_PASSWORD }, { "ldap.baseDN", LdapServerStub.BASE_DN } }) {
			// The old value is saved before it is overwritten.
			ldapProperties.put(p[0], System.getProperty(p[0]));
			System.setProperty(p[0], p[1]);
		}
		// Created only after the config copy exists and every property is set.
		EhrApplication.getInstance(APP, APP, APP, APP);
	}

	@AfterClass
	public static void stop() throws Exception {
		// The application is destroyed first, while the stubs it talks to still run.
		EhrApplication.getInstance().destroy();
		for (Map.Entry<String, String> p : ldapProperties.entrySet()) {
			// System.setProperty rejects a null value, so a property that was unset before start
			// is cleared instead.
			if (p.getValue() == null) {
				System.clearProperty(p.getKey());
			} else {
				System.setProperty(p.getKey(), p.getValue());
			}
		}
		idp.stop();
		fhir.stop();
		ldap.stop();
		FileSystemUtil.deleteDir(tmp.toFile());
	}

	@Test
	public void adfsAssertionLogsInAUserWithPractitionerAndDirectoryAccountOnly() throws Exception {
		// No client certificate is sent on the ADFS path.
		Exchange login = send("/SAMLReceiverADFS", newSession(), signIn("jdoe", "Klinikum A", "KA", "Administrator"), null);

		assertEquals("/SpiritHpdAdministrator.html", login.redirect);
		SpiritUserClientDto user = user(login.session);
		assertEquals("jdoe", user.getUid()[0]);
		assertEquals("KA", user.getLoginOrganisation().getOid());
		assertEquals("Administrator", user.getLoginRole());
		// the practitioner took the directory's names
		Practitioner practitioner = fhir.getContext().newRestfulGenericClient(fhir.baseUrl()).read().resource(Practitioner.class).withId("adfs-jdoe").execute();
		// Seeded as Dough and Jon, so these values show that the login wrote the directory's names
		// back to the practitioner.
		assertEquals("Doe", practitioner.getNameFirstRep().getFamily());
		assertEquals("John", practitioner.getNameFirstRep().getGivenAsSingleString());

		Exchange withoutFamily = send("/SAMLReceiverADFS", newSession(), signIn("kbhuber", "Klinikum B", "KB", "Practitioner"), null);
		assertEquals("/SpiritHpdAdministrator.html", withoutFamily.redirect);
		practitioner = fhir.getContext().newRestfulGenericClient(fhir.baseUrl()).read().resource(Practitioner.class).withId("adfs-kbhuber").execute();
		// kbhuber was seeded with no family name, and the login filled one in.
		assertEquals("Huber", practitioner.getNameFirstRep().getFamily());

		Exchange refused = send("/SAMLReceiverADFS", newSession(), signIn("kamaier", "Klinikum A", "KA", "Practitioner"), null);
		// kamaier has a practitioner but no directory account, so the login fails with status 500
		// and leaves no application session behind.
		assertEquals(500, refused.status);
		assertNull(refused.redirect);
		assertNull(EhrApplication.getInstance().getEhrSession(refused.session.getId()));
	}

	@Test
	public void parameterLoginLogsInTheDirectoryUserWithTheGivenOrganizationAndRole() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", "kaberger");
		params.put("organization", "Klinikum A");
		params.put("role", "Practitioner");
		Exchange login = send("/ParameterLogin", newSession(), params, pem(tmp.resolve("keys")));

		assertEquals("/SpiritHpdAdministrator.html", login.redirect);
		// The response cookie carries the same ID as the servlet session.
		assertEquals(login.session.getId(), login.cookies.get("JSESSIONID"));
		SpiritUserClientDto user = user(login.session);
		assertEquals("kaberger", user.getUid()[0]);
		assertEquals("Anna Berger", user.getCommomName());
		assertEquals("Klinikum A", user.getLoginOrganisation().getOrganisationName());
		assertEquals("Practitioner", user.getLoginRole());
		assertEquals(APP, user.getLoginApplication());

		// without a client certificate nobody is logged in
		Exchange refused = send("/ParameterLogin", newSession(), params, null);
		// A missing certificate gives 401, and any application session made for the request holds
		// no user.
		assertEquals(401, refused.status);
		assertNull(refused.redirect);
		EhrSessionBase session = EhrApplication.getInstance().getEhrSession(refused.session.getId());
		assertNull(session == null ? null : session.getUsr());

		// nor with a header that holds no certificate
		refused = send("/ParameterLogin", newSession(), params, "-----BEGIN CERTIFICATE----- bm8gY2VydA== -----END CERTIFICATE-----");
		assertNull(refused.redirect);
		session = EhrApplication.getInstance().getEhrSession(refused.session.getId());
		assertNull(session == null ? null : session.getUsr());

		// nor with a certificate that the trust store neither holds nor issued
		IdpKeys.ensure(Files.createDirectories(tmp.resolve("other")).toFile());
		refused = send("/ParameterLogin", newSession(), params, pem(tmp.resolve("other")));
		assertNull(refused.redirect);
		session = EhrApplication.getInstance().getEhrSession(refused.session.getId());
		assertNull(session == null ? null : session.getUsr());
	}

	/** The PEM of the application's certificate in that key folder, as a proxy sends it in a header: its line breaks folded into spaces. */
	private static String pem(Path keys) throws Exception {
		// The MIME encoder breaks the Base64 text into lines ended by CRLF. Replacing every CRLF,
		// including the two around the frame markers, with a space yields one line that fits an
		// HTTP header.
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(Files.newInputStream(keys.resolve(IdpKeys.SP_STORE)), IdpKeys.PASSWORD.toCharArray());
		return ("-----BEGIN CERTIFICATE-----\r\n" + Base64.getMimeEncoder().encodeToString(ks.getCertificate(IdpKeys.SP_ALIAS).getEncoded())
				+ "\r\n-----END CERTIFICATE-----").replace("\r\n", " ");
	}

	// ------------------------------------------------------------------------------------------

	private static SpiritUserClientDto user(HttpSession session) {
		EhrSessionBase ehrSession = EhrApplication.getInstance().getEhrSession(session.getId());
		// Fails the test when the session ID has no application session, instead of a null pointer
		// at the cast.
		assertNotNull(ehrSession);
		return ((SamlAssertionUserImpl) ehrSession.getUsr()).getUser();
	}

	private static Map<String, String> signIn(String uid, String org, String orgId, String role) throws Exception {
		// The uid doubles as the display name, and the receiver URL argument is null here.
		return LoginFixture.signIn(idp.port(), uid, uid, org, orgId, role, null);
	}

	private static Exchange send(String path, HttpSession session, Map<String, String> params, String clientCert) throws Exception {
		// Every call targets this test application and may carry a client certificate header
		// value.
		return LoginFixture.send(APP, path, session, params, clientCert);
	}
}
