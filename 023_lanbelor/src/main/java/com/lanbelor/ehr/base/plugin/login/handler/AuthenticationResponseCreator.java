/*
 * Builds SAML 2.0 Response messages with OpenSAML builders, each with a Success status, a fixed
 * issuer and destination, and one assertion. createAuthenticationResponse decodes a Base64
 * assertion from the request and parses it into an Assertion. It wraps that in a Response with a
 * random ID and returns the serialized response as Base64 text. The createSAMLIDAResponse methods
 * read a key store entry from application config, have BeSAssertions build an identity assertion,
 * and return the Response as a DOM Element. Each call builds its own objects, so calls share no
 * state.
 */
package com.lanbelor.ehr.base.plugin.login.handler;

import com.lanbelor.config.interfaces.security.KeyStoreCfg;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationResponseCreationRequest;
import com.lanbelor.saml.SAML2Utilities;
import com.lanbelor.saml.assertion.builders.BeSAssertions;
import com.lanbelor.susi.core.SUSICfgAccess;
import com.lanbelor.susi.core.SusiCfg;
import com.lanbelor.xml.reader.XmlReader;

import java.io.FileInputStream;
import java.net.URI;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.LinkedList;
import java.util.UUID;

import javax.xml.namespace.QName;

import net.shibboleth.utilities.java.support.xml.SerializeSupport;

import org.joda.time.DateTime;
import org.opensaml.core.xml.XMLObjectBuilderFactory;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.saml.common.SAMLVersion;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Issuer;
import org.opensaml.saml.saml2.core.Response;
import org.opensaml.saml.saml2.core.Status;
import org.opensaml.saml.saml2.core.StatusCode;
import org.opensaml.saml.saml2.core.impl.IssuerBuilder;
import org.opensaml.saml.saml2.core.impl.ResponseBuilder;
import org.opensaml.saml.saml2.core.impl.StatusBuilder;
import org.opensaml.saml.saml2.core.impl.StatusCodeBuilder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AuthenticationResponseCreator {
	
	private PrivateKey privateKey = null;
	private X509Certificate certificate = null;
	
	public static void main(String[] args) throws Exception {
		new XmlReader().read(new FileInputStream("C:\\Users\\Sample User\\Desktop\\assertionUtf16.xml"));
	}
	
	public AuthenticationResponseCreator(PrivateKey privateKey, X509Certificate certificate) {
		this.privateKey = privateKey;
		this.certificate = certificate;
	}

	/**
	 * Returns the whole Response serialized and Base64-encoded, embedding the assertion decoded
	 * from the request.
	 */
	@SuppressWarnings("unchecked")
	public String createAuthenticationResponse(AuthenticationResponseCreationRequest request) throws Exception {
		
		// Builders come from OpenSAML's global registry, so the library must be initialized before
		// this call; otherwise getBuilder yields null and buildObject fails.
		XMLObjectBuilderFactory bf = XMLObjectProviderRegistrySupport.getBuilderFactory();
		
		final QName defaultElementName = Response.DEFAULT_ELEMENT_NAME;
		ResponseBuilder rb = (ResponseBuilder) bf.getBuilder(defaultElementName);
		Response response = rb.buildObject();
		
		// A UUID may begin with a digit, which an XML ID may not, so the underscore prefix keeps
		// the ID valid.
		response.setID("_" + UUID.randomUUID().toString());
		response.setInResponseTo("InResponseTo");
		response.setVersion(SAMLVersion.VERSION_20);
		response.setIssueInstant(new DateTime());
		response.setDestination("https://sp.example.com/SAML2/SSO/POST");
		
		IssuerBuilder ib = ((IssuerBuilder)bf.getBuilder(Issuer.DEFAULT_ELEMENT_NAME));
		Issuer i = ib.buildObject();
		// The issuer is attached before its value is set; the Response holds this same Issuer
		// object, so the later setValue still reaches the output.
		response.setIssuer(i);
		
		i.setValue("https://idp.example.org/SAML2");
		
		StatusBuilder sb = (StatusBuilder) bf.getBuilder(Status.DEFAULT_ELEMENT_NAME);
		
		Status status = sb.buildObject();
		StatusCodeBuilder scb = (StatusCodeBuilder) bf.getBuilder(StatusCode.DEFAULT_ELEMENT_NAME);
		StatusCode sc = scb.buildObject();
		status.setStatusCode(sc);
		sc.setValue("urn:oasis:names:tc:SAML:2.0:status:Success");
		
		// get given assertion
		String utf16AssertionString = new String(Base64.getDecoder().decode(request.getAssertionBase64()));
		// The previous line decodes the bytes with the platform default charset, so a declared
		// UTF-16 encoding no longer matches the text. Every occurrence of UTF-16 in the text is
		// rewritten, not only the one in the XML declaration.
		String utf8AssertionString = utf16AssertionString.replace("UTF-16", "UTF-8");
		XmlReader reader = new XmlReader();
		Document assertionDocument = reader.read(utf8AssertionString);
		// The cast throws ClassCastException if the decoded root element unmarshals to anything
		// other than an Assertion.
		Assertion assertion = (Assertion) SAML2Utilities.fromElement(assertionDocument.getDocumentElement()); 

		response.setStatus(status);
		response.getAssertions().add(assertion);
		
		// getBytes uses the platform default charset, so the Base64 output encodes the XML in that
		// charset.
		return Base64.getEncoder().encodeToString(SerializeSupport.nodeToString(SAML2Utilities.toElement(response)).getBytes());
	}
	
	
	/**
	 * Creates an identity assertion with the key and certificate from the TokenIssuerKeyStoreMassi
	 * entry of the named application's config. It wraps the assertion in a Response and returns a
	 * DOM Element, not encoded text.
	 */
	public Element createSAMLIDAResponse(String applicationName) throws Exception {
		// get Config
		SUSICfgAccess sca =  new SUSICfgAccess(applicationName);
		SusiCfg cs = (SusiCfg) sca.cs();
		// The cast fails with ClassCastException if the configured object is not a KeyStoreCfg.
		KeyStoreCfg ksc = (KeyStoreCfg) cs.filter().findObject("TokenIssuerKeyStoreMassi", true);
		
		// create Assertion
		BeSAssertions besAssUtil = new BeSAssertions();
			LinkedList<String> audiences = new LinkedList<String>();
			audiences.add("audiencea");		
		// Subject, role, organisation and audience values are fixed; the time arguments are the
		// current instant and two hours later.
		besAssUtil.createBRZ_IdentityAssertion("Issuer Name", new DateTime(), ksc.keyStoreAliasKey(), ksc.keyStoreAliasCertificate(), "Subject Name", new DateTime(), new DateTime().plusHours(2), audiences
				, "Admin", "Role CodeSystem", "1234", "1000", "Admin Org", null, "The admin 1", new URI("urn:oasis:names:tc:SAML:2.0:ac.classes:x509"));
		besAssUtil.getAsDocument().getDocumentElement();

		// create Response
		
		XMLObjectBuilderFactory bf = XMLObjectProviderRegistrySupport.getBuilderFactory();

		final QName defaultElementName = Response.DEFAULT_ELEMENT_NAME;
		ResponseBuilder rb = (ResponseBuilder) bf.getBuilder(defaultElementName);
		Response r = rb.buildObject();
		
		// Unlike createAuthenticationResponse, these identifiers are constant, so every response
		// from this method carries the same ID and InResponseTo.
		r.setID("identifier_2");
		r.setInResponseTo("identifier_1");
		r.setVersion(SAMLVersion.VERSION_20);
		r.setIssueInstant(new DateTime());
		r.setDestination("https://sp.example.com/SAML2/SSO/POST");
		
		IssuerBuilder ib;

		ib = ((IssuerBuilder)bf.getBuilder(Issuer.DEFAULT_ELEMENT_NAME));
		Issuer i = ib.buildObject();
		r.setIssuer(i);
		
		i.setValue("https://idp.example.org/SAML2");
		
		StatusBuilder sb;
		StatusCodeBuilder scb;
		sb = (StatusBuilder) bf.getBuilder(Status.DEFAULT_ELEMENT_NAME);
		Status s = sb.buildObject();
		scb = (StatusCodeBuilder) bf.getBuilder(StatusCode.DEFAULT_ELEMENT_NAME);
		StatusCode sc = scb.buildObject();
		s.setStatusCode(sc);
		sc.setValue("urn:oasis:names:tc:SAML:2.0:status:Success");
		
		r.setStatus(s);
		// The assertion is read back from the same BeSAssertions instance that
		// createBRZ_IdentityAssertion was called on above.
		r.getAssertions().add(besAssUtil.getAsAssertion());
		
		return SAML2Utilities.toElement(r);
	}
	
	
	
	/**
	 * Repeats the steps of createSAMLIDAResponse(String) with the application name fixed to
	 * EhrBaseTestApp; a change to one method is not picked up by the other.
	 */
	public Element createSAMLIDAResponse() throws Exception {
		// get Config
		SUSICfgAccess sca =  new SUSICfgAccess("EhrBaseTestApp");
		SusiCfg cs = (SusiCfg) sca.cs();
		KeyStoreCfg ksc = (KeyStoreCfg) cs.filter().findObject("TokenIssuerKeyStoreMassi", true);
		
		// create Assertion
		BeSAssertions besAssUtil = new BeSAssertions();
			LinkedList<String> audiences = new LinkedList<String>();
			audiences.add("audiencea");		
		besAssUtil.createBRZ_IdentityAssertion("Issuer Name", new DateTime(), ksc.keyStoreAliasKey(), ksc.keyStoreAliasCertificate(), "Subject Name", new DateTime(), new DateTime().plusHours(2), audiences
				, "Admin", "Role CodeSystem", "1234", "1000", "Admin Org", null, "The admin 1", new URI("urn:oasis:names:tc:SAML:2.0:ac.classes:x509"));
		besAssUtil.getAsDocument().getDocumentElement();

		// create Response
		
		XMLObjectBuilderFactory bf = XMLObjectProviderRegistrySupport.getBuilderFactory();

		final QName defaultElementName = Response.DEFAULT_ELEMENT_NAME;
		ResponseBuilder rb = (ResponseBuilder) bf.getBuilder(defaultElementName);
		Response r = rb.buildObject();
		
		r.setID("identifier_2");
		r.setInResponseTo("identifier_1");
		r.setVersion(SAMLVersion.VERSION_20);
		r.setIssueInstant(new DateTime());
		r.setDestination("https://sp.example.com/SAML2/SSO/POST");
		
		IssuerBuilder ib;

		ib = ((IssuerBuilder)bf.getBuilder(Issuer.DEFAULT_ELEMENT_NAME));
		Issuer i = ib.buildObject();
		r.setIssuer(i);
		
		i.setValue("https://idp.example.org/SAML2");
		
		StatusBuilder sb;
		StatusCodeBuilder scb;
		sb = (StatusBuilder) bf.getBuilder(Status.DEFAULT_ELEMENT_NAME);
		Status s = sb.buildObject();
		scb = (StatusCodeBuilder) bf.getBuilder(StatusCode.DEFAULT_ELEMENT_NAME);
		StatusCode sc = scb.buildObject();
		s.setStatusCode(sc);
		sc.setValue("urn:oasis:names:tc:SAML:2.0:status:Success");
		
		r.setStatus(s);
		r.getAssertions().add(besAssUtil.getAsAssertion());
		
		return SAML2Utilities.toElement(r);
	}}
