/*
 * Drives the login and assertion paths of the shipped SpiritHpdAdministrator config through the
 * web application's own startup and plugins. start sets the code system folder and starts the
 * identity provider, STS, artifact, token and FHIR stubs on fixed ports, because this class uses
 * the shipped config unchanged. It then reads the context parameters from web.xml and hands them
 * to the application's context listener through a fake ServletContext. stop tears this down. Tests
 * either post a signed response from signIn through LoginFixture.send and inspect the resulting
 * application session, or create a session directly and call the login plugins with a fresh
 * connection context and console logger.
 */
package com.lanbelor.ehr.base.plugin.login;

import static com.lanbelor.ehr.base.plugin.login.LoginFixture.enc;
import static com.lanbelor.ehr.base.plugin.login.LoginFixture.fake;
import static com.lanbelor.ehr.base.plugin.login.LoginFixture.newSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanbelor.ehr.base.plugin.EhrBasePluginConnectionContextCreator;
import com.lanbelor.ehr.base.plugin.login.data.ArtifacteIdExtractionRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenRequest;
import com.lanbelor.ehr.base.plugin.login.data.ApplicationCockpitTokenResponse;
import com.lanbelor.ehr.base.plugin.login.data.ArtifacteIdExtractionResponse;
import com.lanbelor.ehr.base.plugin.login.data.AssertionRequest;
import com.lanbelor.ehr.base.plugin.login.data.IdentityAssertionLoginRequest;
import com.lanbelor.ehr.base.plugin.login.data.JWTAssertionRequest;
import com.lanbelor.ehr.base.plugin.login.data.JWTAssertionRequest.JWTEncryptType;
import com.lanbelor.ehr.base.plugin.login.data.STSRequest;
import com.lanbelor.ehr.base.plugin.login.handler.SamlAssertionUserImpl;
import com.lanbelor.ehr.base.plugin.login.servlet.filter.SessionFilter;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.base.session.servlet.EhrApplContextListener;
import com.lanbelor.saml.artifact.SamlArtifiactIssueClient;
import com.lanbelor.susi.core.resource.endpoint.WSEImpl;
import com.lanbelor.ehr.base.plugin.login.LoginFixture.Exchange;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.msg.STLSysOut;
import com.lanbelor.translog.soap.STLSoapSysOut;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.algorithms.Algorithm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stubs.artifact.ArtifactStub;
import stubs.idp.IdpKeys;
import stubs.idp.IdpStub;
import stubs.fhir.FhirServerStub;
import stubs.sts.StsStub;
import stubs.token.TokenStub;

/**
 * The login paths of the shipped config through the web app's own chain: the identity provider stand-in's
 * SAML response posted to the SUSI receiver services (/SAMLReceiver, /SAMLReceiverWSTrust with the STS
 * stand-in), logout, and an artifact resolved at the artifact service stand-in.
 */
public class LoginTest {

	private static IdpStub idp;
	private static StsStub sts;
	private static ArtifactStub artifact;
	private static TokenStub token;
	private static FhirServerStub fhir;
	/**
	 * Kept so stop can pass the same listener and event to contextDestroyed.
	 */
	private static EhrApplContextListener listener;
	private static ServletContextEvent event;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("spirit.codesystem.dir", "config/cs");
		// The identity provider stub uses the keys in config/keys, the folder later tests also
		// read the service provider and identity provider stores from.
		idp = new IdpStub(8092, "http://localhost:8080/SAMLReceiver", new File("config/keys")).start();
		sts = new StsStub(8093).start();
		artifact = new ArtifactStub(8094).start();
		token = new TokenStub(8095).start();
		// The FHIR stub is seeded from its seed.xml resource before it starts.
		fhir = new FhirServerStub(ca.uhn.fhir.context.FhirVersionEnum.DSTU3, 8091);
		try (InputStream in = FhirServerStub.class.getResourceAsStream("seed.xml")) {
			fhir.seed(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		fhir.start();
		Map<String, String> params = new HashMap<String, String>();
		// Every context-param of web.xml becomes a trimmed name-to-value entry.
		Document webXml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse("src/main/webapp/WEB-INF/web.xml");
		NodeList list = webXml.getElementsByTagName("context-param");
		for (int i = 0; i < list.getLength(); i++) {
			Element p = (Element) list.item(i);
			params.put(p.getElementsByTagName("param-name").item(0).getTextContent().trim(), p.getElementsByTagName("param-value").item(0).getTextContent().trim());
		}
		listener = new EhrApplContextListener();
		// The fake context answers getInitParameter from the map, getContextPath with an empty
		// string and every other method with null.
		event = new ServletContextEvent(fake(ServletContext.class, (m, a) -> "getInitParameter".equals(m) ? params.get(a[0]) : "getContextPath".equals(m) ? "" : null));
		// The tests rely on this call having set up the application they reach through
		// EhrApplication.getInstance.
		listener.contextInitialized(event);
	}

	@AfterClass
	public static void stop() throws Exception {
		// The listener is shut down before the stubs stop.
		listener.contextDestroyed(event);
		token.stop();
		fhir.stop();
		idp.stop();
		sts.stop();
		artifact.stop();
	}

	@Test
	public void postedResponseLogsInAndLogoutEndsTheSession() throws Exception {
		// The form returned by signIn is posted as is to the receiver.
		Exchange login = post("/SAMLReceiver", newSession(), signIn("dr.house", "Gregory House", "Princeton Plainsboro", "1.2.40.0.34.99.1", "Practitioner"));

		assertEquals("/SpiritHpdAdministrator.html", login.redirect);
		assertEquals(login.session.getId(), login.cookies.get("JSESSIONID"));
		SpiritUserClientDto user = loggedInUser(login.session.getId());
		assertEquals("dr.house", user.getUid()[0]);
		assertEquals("Gregory House", user.getCommomName());
		assertEquals("1.2.40.0.34.99.1", user.getLoginOrganisation().getOid());
		assertEquals("Princeton Plainsboro", user.getLoginOrganisation().getOrganisationName());
		assertEquals("Practitioner", user.getLoginRole());
		// The identity assertion is also kept in the servlet session.
		assertNotNull(login.session.getAttribute("IdentityAssertion"));

		Exchange logout = post("/Logout", login.session, new HashMap<String, String>());

		// Logout removes the application session and sends the browser back to the identity
		// provider's SSO address.
		assertNull(EhrApplication.getInstance().getEhrSession(login.session.getId()));
		assertEquals("http://localhost:8092/idp/sso", logout.redirect);
	}

	@Test
	public void responseWithoutOrganizationIdOrWithAForgedSignatureIsRefused() throws Exception {
		// An empty organization ID is refused with 500 and leaves no session.
		Exchange missing = post("/SAMLReceiver", newSession(), signIn("dr.house", "Gregory House", "Princeton Plainsboro", "", "Practitioner"));
		assertEquals(500, missing.status);
		assertNull(missing.redirect);
		assertNull(EhrApplication.getInstance().getEhrSession(missing.session.getId()));

		Map<String, String> forged = signIn("dr.house", "Gregory House", "Princeton Plainsboro", "1.2.40.0.34.99.1", "Practitioner");
		// The response is decoded, its role text replaced and encoded again without signing anew,
		// so the signature no longer covers the content and the receiver answers 500.
		String xml = new String(java.util.Base64.getDecoder().decode(forged.get("SAMLResponse")), StandardCharsets.UTF_8);
		forged.put("SAMLResponse", java.util.Base64.getEncoder().encodeToString(xml.replace("Practitioner", "Administrator").getBytes(StandardCharsets.UTF_8)));
		Exchange refused = post("/SAMLReceiver", newSession(), forged);
		assertEquals(500, refused.status);
		assertNull(EhrApplication.getInstance().getEhrSession(refused.session.getId()));
	}

	@Test
	public void wsTrustReceiverAndUserNameRequestGetAssertionsFromTheSts() throws Exception {
		// The WS-Trust receiver logs the user in and fetches further assertions from the STS stub.
		Exchange login = post("/SAMLReceiverWSTrust", newSession(), signIn("nurse.joy", "Joy", "Pewter Hospital", "1.2.40.0.34.99.2", "Administrator"));

		assertEquals("/SpiritHpdAdministrator.html", login.redirect);
		EhrSessionBase session = EhrApplication.getInstance().getEhrSession(login.session.getId());
		assertEquals("nurse.joy", ((SamlAssertionUserImpl) session.getUsr()).getUser().getUid()[0]);
		// The assertion obtained from the STS is held under the name AOK_GEN.
		WrappedSAMLAssertion issued = session.getUsr().getSAMLAssertionContainer().assertion("AOK_GEN");
		assertEquals(StsStub.ISSUER, issued.assertion().getIssuer().getValue());
		assertEquals("nurse.joy", issued.assertion().getSubject().getNameID().getValue());
		assertEquals("Administrator", com.lanbelor.saml.SAML2Utilities.attributeValue(issued.assertion(), "urn:oasis:names:tc:xacml:2.0:subject:role"));
		assertNotNull(session.getUsr().getWSTrustCancel());

		STSRequest rq = new STSRequest();
		rq.setUsername("nurse.joy");
		rq.setPassword("secret");
		rq.setRole("Administrator");
		rq.setOrganizationID("1.2.40.0.34.99.2");
		// The direct STS call returns its reply as Base64, which is decoded here and checked for
		// the token element and the user and organization values.
		String reply = new String(java.util.Base64.getDecoder().decode(plugin(login.session.getId()).requestSTS(rq,
				EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(), new STLSoapSysOut()).getBase64Response()), StandardCharsets.UTF_8);
		assertTrue(reply, reply.contains("RequestedSecurityToken") && reply.contains(">nurse.joy<") && reply.contains(">1.2.40.0.34.99.2<"));

		// the session filter logs in a new session of the same assertions, past an attribute that is no text
		HttpSession next = newSession();
		// Every attribute of the logged-in session is copied into a new servlet session that has
		// no application session yet.
		for (String name : java.util.Collections.list(login.session.getAttributeNames())) {
			next.setAttribute(name, login.session.getAttribute(name));
		}
		next.setAttribute("lastSearch", new StringBuilder("Organization"));
		// The fake request hands out the new session, the response is null and the chain does
		// nothing, so only the filter's own login work takes place.
		new SessionFilter().doFilter(fake(HttpServletRequest.class, (m, a) -> "getSession".equals(m) ? next : null), null, fake(FilterChain.class, (m, a) -> null));
		EhrSessionBase filtered = EhrApplication.getInstance().getEhrSession(next.getId());
		assertEquals("nurse.joy", ((SamlAssertionUserImpl) filtered.getUsr()).getUser().getUid()[0]);
		assertNotNull(filtered.getUsr().getSAMLAssertionContainer().assertion("AOK_GEN"));
	}

	@Test
	public void artifactIssuedForThePatientIsResolvedForTheLoggedInUser() throws Exception {
		Exchange login = post("/SAMLReceiver", newSession(), signIn("dr.house", "Gregory House", "Princeton Plainsboro", "1.2.40.0.34.99.1", "Practitioner"));
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// The service provider key and certificate sign the artifact issue request.
		try (InputStream in = new java.io.FileInputStream("config/keys/" + IdpKeys.SP_STORE)) {
			ks.load(in, IdpKeys.PASSWORD.toCharArray());
		}
		WSEImpl endpoint = new WSEImpl("http://localhost:8094/artifact");
		// The three values passed to execute come back from the artifact service as birth date,
		// document ID and KVNR in the assertions below.
		String location = new SamlArtifiactIssueClient(endpoint, "http://localhost:8080/SpiritHpdAdministrator.html", "urn:spirit:hpdadministrator", "http://localhost:8094/artifact",
				(PrivateKey) ks.getKey(IdpKeys.SP_ALIAS, IdpKeys.PASSWORD.toCharArray()), (X509Certificate) ks.getCertificate(IdpKeys.SP_ALIAS))
				.execute("19700101", "1.2.3.4.5.6", "A123456789", new STLSysOut());
		assertTrue(location, location.startsWith("http://localhost:8080/SpiritHpdAdministrator.html?SAMLart="));

		ArtifacteIdExtractionResponse rsp = plugin(login.session.getId()).artifacteIdExtraction(new ArtifacteIdExtractionRequest(location),
				EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(), new STLSoapSysOut());

		assertEquals("A123456789", rsp.getKvnr());
		assertEquals("19700101", rsp.getBirthDate());
		assertEquals("1.2.3.4.5.6", rsp.getDocUniqueId());
	}

	@Test
	public void locallyIssuedAssertionLogsIn() throws Exception {
		// The session is created directly, with no login before it.
		EhrSessionBase session = EhrApplication.getInstance().createEhrMultiServletSession(newSession(), new STLSysOut());
		SamlAssertionLoginEBPAccess plugin = plugin(session.getSessionId());

		// An assertion issued by requestAssertion is fed straight back to loginIdentityAssertion,
		// and the user built from it must carry the requested values.
		String assertion = plugin.requestAssertion(new AssertionRequest("SpiritHpdAdministrator", "jdoe", "John Doe", "Klinikum A", "KA", "Administrator"),
				EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(), new STLSoapSysOut()).getAssertionBase64();
		SpiritUserClientDto user = plugin.loginIdentityAssertion(new IdentityAssertionLoginRequest(assertion),
				EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(), new STLSoapSysOut()).getUser();

		assertEquals("jdoe", user.getUid()[0]);
		assertEquals("KA", user.getLoginOrganisation().getOid());
		assertEquals("Administrator", user.getLoginRole());
	}

	@Test
	public void jwtIsTakenOnlyWhenSignedByATrustedCertificate() throws Exception {
		EhrSessionBase session = EhrApplication.getInstance().createEhrMultiServletSession(newSession(), new STLSysOut());
		SamlAssertionLoginEBPAccess plugin = plugin(session.getSessionId());
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// The identity provider's private key signs the token that must be taken.
		try (InputStream in = new java.io.FileInputStream("config/keys/" + IdpKeys.IDP_STORE)) {
			ks.load(in, IdpKeys.PASSWORD.toCharArray());
		}
		// One builder is signed three times, so all tokens carry the same claims and differ only
		// in their signature.
		JWTCreator.Builder jwt = JWT.create().withSubject("jdoe").withClaim("SubjectID", "John Doe").withClaim("SubjectOrganization", "Klinikum A")
				.withClaim("SubjectOrganizationID", "KA").withArrayClaim("Subject:Role", new String[] { "Administrator", "1.2.3", "Role" });

		// RSA256 needs only the private key to sign, so the public key is null.
		String signed = jwt.sign(Algorithm.RSA256(null, (RSAPrivateKey) ks.getKey(IdpKeys.IDP_ALIAS, IdpKeys.PASSWORD.toCharArray())));
		String assertion = new String(java.util.Base64.getDecoder().decode(plugin.requestJWTAssertion(new JWTAssertionRequest(signed, JWTEncryptType.CERTIFICATE,
				"SpiritHpdAdministrator"), EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(), new STLSoapSysOut()).getAssertionBase64()), StandardCharsets.UTF_8);
		assertTrue(assertion, assertion.contains(">jdoe<") && assertion.contains(">KA<") && assertion.contains(">Administrator<"));

		// A freshly generated key matches no certificate the application knows.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		// fail throws an AssertionError, which catching Exception does not swallow. A token that
		// is taken therefore ends the test, while a refused one must throw.
		for (JWTAssertionRequest refused : new JWTAssertionRequest[] {
				new JWTAssertionRequest(jwt.sign(Algorithm.RSA256(null, (RSAPrivateKey) generator.generateKeyPair().getPrivate())), JWTEncryptType.CERTIFICATE, "SpiritHpdAdministrator"),
				// no secret is configured
				new JWTAssertionRequest(jwt.sign(Algorithm.HMAC256("secret")), JWTEncryptType.SECRET, "SpiritHpdAdministrator") }) {
			try {
				plugin.requestJWTAssertion(refused, EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(), new STLSoapSysOut());
				fail(refused.getJWTEncryptType() + " token taken");
			} catch (Exception expected) {
			}
		}
	}

	@Test
	public void tokenLoginGetsAnAssertionForEachApplicationRoleOfThePractitioner() throws Exception {
		String redirect = "http://localhost:8080/SpiritHpdAdministrator.html";
		// Redirects are not followed, so the Location header holding the code can be read.
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8095/authorize").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setInstanceFollowRedirects(false);
		c.getOutputStream().write(("uid=jdoe&name=John+Doe&organization=Klinikum+A&organizationId=KA&role=Administrator&redirect_uri=" + enc(redirect))
				.getBytes(StandardCharsets.UTF_8));
		assertEquals(302, c.getResponseCode());
		// Picks the value of the code query parameter from that Location.
		Matcher code = Pattern.compile("[?&]code=([^&]+)").matcher(c.getHeaderField("Location"));
		assertTrue(code.find());
		EhrSessionBase session = EhrApplication.getInstance().createEhrMultiServletSession(newSession(), new STLSysOut());

		// The code is URL-decoded before it is handed back with the same redirect URI.
		ApplicationCockpitTokenResponse rsp = ((WayfHpdAssertionEBPAccess) session.getPluginAccess(WayfHpdAssertionEBPCreator.PLUGIN_NAME))
				.postToken(new ApplicationCockpitTokenRequest(java.net.URLDecoder.decode(code.group(1), "UTF-8"), redirect), new STLSoapSysOut());

		assertEquals("pr-jdoe", rsp.getPractitionerID());
		// Exactly one entry, keyed by application, role and organization name joined by colons.
		assertEquals(1, rsp.getApplicationAssertionMap().size());
		String response = new String(java.util.Base64.getDecoder().decode(rsp.getApplicationAssertionMap().get("SpiritHpdAdmin:Administrator:Klinikum A")), StandardCharsets.UTF_8);
		assertTrue(response, response.contains(TokenStub.ISSUER) && response.contains(">Administrator<") && response.contains(">KA<"));
		// The issued assertion must not carry the literal ID value ID.
		assertFalse(response, response.contains(" ID=\"ID\""));
	}

	// ------------------------------------------------------------------------------------------

	private static SamlAssertionLoginEBPAccess plugin(String sessionId) throws Exception {
		// Looks up the login plugin of an existing application session; an unknown session ID
		// gives a null pointer here.
		return (SamlAssertionLoginEBPAccess) EhrApplication.getInstance().getEhrSession(sessionId).getPluginAccess(SamlAssertionLoginEBPCreator.PLUGIN_NAME);
	}

	private static SpiritUserClientDto loggedInUser(String sessionId) throws Exception {
		return plugin(sessionId).getLoggedInUser(EhrBasePluginConnectionContextCreator.createEhrBasePluginConnectionContext(), new STLSoapSysOut()).getUser();
	}

	private static Map<String, String> signIn(String uid, String name, String org, String orgId, String role) throws Exception {
		// The identity provider stub always listens on port 8092, and the response is addressed to
		// the /SAMLReceiver URL.
		return LoginFixture.signIn(8092, uid, name, org, orgId, role, "http://localhost:8080/SAMLReceiver");
	}

	private static Exchange post(String path, HttpSession session, Map<String, String> form) throws Exception {
		// Posts to the shipped application without a client certificate.
		return LoginFixture.send("SpiritHpdAdministrator", path, session, form, null);
	}
}
