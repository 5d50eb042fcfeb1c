package com.lanbelor.ehr.base.plugin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lanbelor.ehr.base.plugin.login.handler.SamlAssertionUserImpl;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;
import com.lanbelor.susi.http.SusiHttpServlet;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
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

	private static final String APP = "DirectoryLoginTestApp";

	private static Path tmp;
	private static IdpStub idp;
	private static FhirServerStub fhir;
	private static LdapServerStub ldap;
	private static final Map<String, String> ldapProperties = new HashMap<String, String>();

	@BeforeClass
	public static void start() throws Exception {
		tmp = Files.createTempDirectory("directory-login");
		idp = new IdpStub(0, "http://localhost/SAMLReceiverADFS", tmp.resolve("keys").toFile()).start();
		ldap = new LdapServerStub(0).start();
		fhir = new FhirServerStub(FhirVersionEnum.DSTU3, 0).start();
		// HPD practitioners under the ADFS handler's identifier system: jdoe with names the directory corrects,
		// kamaier without a directory account
		fhir.seed("<Bundle xmlns=\"http://hl7.org/fhir\"><type value=\"collection\"/>"
				+ "<entry><resource><Practitioner><id value=\"adfs-jdoe\"/><identifier><system value=\"urn:oid:1.2.3.4.5\"/><value value=\"jdoe\"/></identifier>"
				+ "<name><family value=\"Dough\"/><given value=\"Jon\"/></name></Practitioner></resource></entry>"
				+ "<entry><resource><Practitioner><id value=\"adfs-kamaier\"/><identifier><system value=\"urn:oid:1.2.3.4.5\"/><value value=\"kamaier\"/></identifier>"
				+ "<name><family value=\"Maier\"/><given value=\"Eva\"/></name></Practitioner></resource></entry></Bundle>");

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
			ldapProperties.put(p[0], System.getProperty(p[0]));
			System.setProperty(p[0], p[1]);
		}
		EhrApplication.getInstance(APP, APP, APP, APP);
	}

	@AfterClass
	public static void stop() throws Exception {
		EhrApplication.getInstance().destroy();
		for (Map.Entry<String, String> p : ldapProperties.entrySet()) {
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
		Exchange login = send("/SAMLReceiverADFS", newSession(), signIn("jdoe", "Klinikum A", "KA", "Administrator"), null);

		assertEquals("/SpiritHpdAdministrator.html", login.redirect);
		SpiritUserClientDto user = user(login.session);
		assertEquals("jdoe", user.getUid()[0]);
		assertEquals("KA", user.getLoginOrganisation().getOid());
		assertEquals("Administrator", user.getLoginRole());
		// the practitioner took the directory's names
		Practitioner practitioner = fhir.getContext().newRestfulGenericClient(fhir.baseUrl()).read().resource(Practitioner.class).withId("adfs-jdoe").execute();
		assertEquals("Doe", practitioner.getNameFirstRep().getFamily());
		assertEquals("John", practitioner.getNameFirstRep().getGivenAsSingleString());

		Exchange refused = send("/SAMLReceiverADFS", newSession(), signIn("kamaier", "Klinikum A", "KA", "Practitioner"), null);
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
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(Files.newInputStream(tmp.resolve("keys").resolve(IdpKeys.SP_STORE)), IdpKeys.PASSWORD.toCharArray());
		String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(ks.getCertificate(IdpKeys.SP_ALIAS).getEncoded())
				+ "\n-----END CERTIFICATE-----\n";

		Exchange login = send("/ParameterLogin", newSession(), params, pem);

		assertEquals("/SpiritHpdAdministrator.html", login.redirect);
		assertEquals(login.session.getId(), login.cookies.get("JSESSIONID"));
		SpiritUserClientDto user = user(login.session);
		assertEquals("kaberger", user.getUid()[0]);
		assertEquals("Anna Berger", user.getCommomName());
		assertEquals("Klinikum A", user.getLoginOrganisation().getOrganisationName());
		assertEquals("Practitioner", user.getLoginRole());
		assertEquals(APP, user.getLoginApplication());

		// without a client certificate nobody is logged in
		Exchange refused = send("/ParameterLogin", newSession(), params, null);
		assertEquals(401, refused.status);
		assertNull(refused.redirect);
		EhrSessionBase session = EhrApplication.getInstance().getEhrSession(refused.session.getId());
		assertNull(session == null ? null : session.getUsr());
	}

	// ------------------------------------------------------------------------------------------

	private static SpiritUserClientDto user(HttpSession session) {
		EhrSessionBase ehrSession = EhrApplication.getInstance().getEhrSession(session.getId());
		assertNotNull(ehrSession);
		return ((SamlAssertionUserImpl) ehrSession.getUsr()).getUser();
	}

	/** Signs in at the identity provider stand-in; the form fields its answer page posts to the application. */
	private static Map<String, String> signIn(String uid, String org, String orgId, String role) throws Exception {
		String body = "uid=" + enc(uid) + "&name=" + enc(uid) + "&organization=" + enc(org) + "&organizationId=" + enc(orgId) + "&role=" + enc(role);
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + idp.port() + "/idp/login").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		assertEquals(200, c.getResponseCode());
		Map<String, String> fields = new HashMap<String, String>();
		Matcher m = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		while (m.find()) {
			fields.put(m.group(1), m.group(2));
		}
		return fields;
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** What the application answered to one request. */
	private static final class Exchange {
		HttpSession session;
		int status = 200;
		String redirect;
		Map<String, String> cookies = new HashMap<String, String>();
	}

	private static HttpSession newSession() {
		String id = UUID.randomUUID().toString();
		Map<String, Object> attrs = new HashMap<String, Object>();
		ServletContext ctx = fake(ServletContext.class, (m, a) -> null);
		return fake(HttpSession.class, (m, a) -> {
			switch (m) {
			case "getId":
				return id;
			case "getAttribute":
				return attrs.get(a[0]);
			case "setAttribute":
				return attrs.put((String) a[0], a[1]);
			case "removeAttribute":
				return attrs.remove(a[0]);
			case "getAttributeNames":
				return java.util.Collections.enumeration(attrs.keySet());
			case "getServletContext":
				return ctx;
			default:
				return null;
			}
		});
	}

	/** A request with the parameters (and client certificate header) to the SUSI http servlet mapped at path, as web.xml maps it. */
	private static Exchange send(String path, HttpSession session, Map<String, String> params, String clientCert) throws Exception {
		Exchange x = new Exchange();
		x.session = session;
		HttpServletRequest rq = fake(HttpServletRequest.class, (m, a) -> {
			switch (m) {
			case "getMethod":
				return "POST";
			case "getServletPath":
			case "getRequestURI":
				return path;
			case "getRequestURL":
				return new StringBuffer("http://localhost" + path);
			case "getContextPath":
				return "";
			case "getParameter":
				return params.get(a[0]);
			case "getParameterNames":
				return java.util.Collections.enumeration(params.keySet());
			case "getHeader":
				return "ssl_client_cert".equals(a[0]) ? clientCert : null;
			case "getSession":
				return session;
			default:
				return null;
			}
		});
		HttpServletResponse rsp = fake(HttpServletResponse.class, (m, a) -> {
			switch (m) {
			case "sendRedirect":
				x.redirect = (String) a[0];
				x.status = 302;
				return null;
			case "sendError":
			case "setStatus":
				x.status = (Integer) a[0];
				return null;
			case "addCookie":
				x.cookies.put(((Cookie) a[0]).getName(), ((Cookie) a[0]).getValue());
				return null;
			case "isCommitted":
				return x.status != 200;
			default:
				return null;
			}
		});
		ServletContext ctx = fake(ServletContext.class, (m, a) -> "getInitParameter".equals(m) && "SUSI_CS".equals(a[0]) ? APP : null);
		SusiHttpServlet servlet = new SusiHttpServlet();
		servlet.init(fake(ServletConfig.class, (m, a) -> "getServletContext".equals(m) ? ctx : null));
		servlet.service(rq, rsp);
		return x;
	}

	private interface Answer {
		Object answer(String method, Object[] args) throws Exception;
	}

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(DirectoryLoginTest.class.getClassLoader(), new Class<?>[] { type }, (proxy, m, a) -> {
			if ("hashCode".equals(m.getName())) {
				return System.identityHashCode(proxy);
			}
			if ("equals".equals(m.getName())) {
				return proxy == a[0];
			}
			Object r = answer.answer(m.getName(), a);
			if (r == null && m.getReturnType() == boolean.class) {
				return false;
			}
			if (r == null && (m.getReturnType() == int.class || m.getReturnType() == long.class)) {
				return m.getReturnType() == int.class ? (Object) 0 : (Object) 0L;
			}
			return r;
		});
	}
}
