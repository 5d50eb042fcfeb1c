/*
 * Builds a signed SAML 2.0 AuthnRequest with OpenSAML and returns it Base64-encoded for an
 * HTTP-POST binding. The key and certificate given at construction are used for every request.
 * requestAuthentication wraps the private builder, which checks that both are present, then fills
 * in destination, issuer, timestamps, an audience restriction and provider name, attaches a
 * signature carrying the certificate, marshals to DOM, signs and serializes. createAttribute is a
 * separate helper that collects typed XML schema values into an Attribute.
 */
package com.lanbelor.ehr.base.plugin.login.handler;

import com.lanbelor.saml.assertion.builders.GeneralSAMLException;
import com.lanbelor.xml.writer.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.UUID;

import net.shibboleth.utilities.java.support.xml.SerializeSupport;

import org.joda.time.DateTime;
import org.opensaml.core.xml.XMLObjectBuilderFactory;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.Marshaller;
import org.opensaml.core.xml.io.MarshallerFactory;
import org.opensaml.core.xml.io.MarshallingException;
import org.opensaml.core.xml.schema.XSAny;
import org.opensaml.core.xml.schema.XSBase64Binary;
import org.opensaml.core.xml.schema.XSInteger;
import org.opensaml.core.xml.schema.XSQName;
import org.opensaml.core.xml.schema.XSString;
import org.opensaml.core.xml.schema.XSURI;
import org.opensaml.saml.saml2.core.Attribute;
import org.opensaml.saml.saml2.core.Audience;
import org.opensaml.saml.saml2.core.AudienceRestriction;
import org.opensaml.saml.saml2.core.AuthnRequest;
import org.opensaml.saml.saml2.core.Conditions;
import org.opensaml.saml.saml2.core.Issuer;
import org.opensaml.saml.saml2.core.impl.AttributeBuilder;
import org.opensaml.saml.saml2.core.impl.AudienceBuilder;
import org.opensaml.saml.saml2.core.impl.AudienceRestrictionBuilder;
import org.opensaml.saml.saml2.core.impl.AuthnRequestBuilder;
import org.opensaml.saml.saml2.core.impl.ConditionsBuilder;
import org.opensaml.saml.saml2.core.impl.IssuerBuilder;
import org.opensaml.security.credential.BasicCredential;
import org.opensaml.security.x509.BasicX509Credential;
import org.opensaml.xmlsec.signature.KeyInfo;
import org.opensaml.xmlsec.signature.Signature;
import org.opensaml.xmlsec.signature.X509Data;
import org.opensaml.xmlsec.signature.impl.KeyInfoBuilder;
import org.opensaml.xmlsec.signature.impl.SignatureBuilder;
import org.opensaml.xmlsec.signature.impl.X509CertificateBuilder;
import org.opensaml.xmlsec.signature.impl.X509DataBuilder;
import org.opensaml.xmlsec.signature.support.SignatureException;
import org.opensaml.xmlsec.signature.support.Signer;
import org.w3c.dom.Element;

/**
 * Creates the SAML Authentication Request
 */
@SuppressWarnings("restriction")
public class AuthenticationRequestCreator {

	/**
	 * Set once by the constructor and read on each request; null values are accepted here but make
	 * request creation fail.
	 */
	private PrivateKey privateKey = null;
	private X509Certificate certificate = null;

	public AuthenticationRequestCreator(final PrivateKey privateKey, final X509Certificate certificate) {
		this.privateKey = privateKey;
		this.certificate = certificate;
	}

	/**
	 * Encodes the whole signed XML string with the standard Base64 alphabet and no line breaks;
	 * any failure is printed and then rethrown unchanged.
	 */
	public String requestAuthentication(final String provider_name, final String saml_receiver, final String authentication_issuer, final String[] audienceRestrictions, final String idp_url, final String purposeOfUse, final String x509User, final String sessionID) throws Exception{
	    try {
	        String saml = createSAMLAuthenticationRequest(provider_name,saml_receiver,authentication_issuer,audienceRestrictions,idp_url,purposeOfUse,x509User, sessionID);

	        return java.util.Base64.getEncoder().encodeToString(saml.getBytes());
	    } catch (Exception ex) {
	        ex.printStackTrace();
	        throw ex;
	    }
	}

	  /**
	   * Creates the signed SAML Authentication Request
	   *
	   * @param provider_name
	   * @param saml_receiver
	   * @param authentication_issuer
	   * @param audienceRestrictions
	   * @param idp_url
	   * @param purposeOfUse can be null
	   * @param x509User can be null
	   * @param sessionID can be null
	   * @return String with the XML of the signed request
	   * @throws MarshallingException - when marshalling the request fails
	   * @throws SignatureException - when signing the request fails
	   * @throws CertificateException - when the private key or the certificate is missing, or the certificate cannot be encoded
	   */
	  private String createSAMLAuthenticationRequest(final String provider_name, final String saml_receiver, String authentication_issuer, String[] audienceRestrictions, String idp_url, String purposeOfUse, String x509User, String sessionID) throws MarshallingException, SecurityException, SignatureException, NoSuchAlgorithmException, CertificateException, IOException, InvalidKeySpecException, GeneralSAMLException {
	    // Both checks run before any OpenSAML setup, so a missing key or certificate fails fast
	    // with a CertificateException.
	    if (privateKey == null)
	      throw new CertificateException("Private Key of XUA Client is null, please upload it with TransactionBroker!");
	    if (certificate == null)
	      throw new CertificateException("Truststore of XUA Client is null, please upload it with TransactionBroker!");
	    

	    // The OpenSAML registry must be initialized before the builder and marshaller factories
	    // are taken from it below.
	    com.lanbelor.saml.SAML2Utilities.initialize();
	    XMLObjectBuilderFactory builderFactory = XMLObjectProviderRegistrySupport.getBuilderFactory();


	    AuthnRequestBuilder authnReqBuilder = (AuthnRequestBuilder)builderFactory.getBuilder(AuthnRequest.DEFAULT_ELEMENT_NAME);
	    AuthnRequest authnReq = authnReqBuilder.buildObject();

	    authnReq.setDestination(idp_url);
	    // This ID is provisional: it is always replaced further down by either the session ID or a
	    // second random UUID.
	    authnReq.setID("_"+UUID.randomUUID().toString());
	    authnReq.setAssertionConsumerServiceURL(saml_receiver);

	    // An issuer element is added only for a non-null, non-empty value; otherwise the request
	    // carries no issuer.
	    if ((authentication_issuer != null) && (authentication_issuer.length() != 0)) {
		      IssuerBuilder ib = (IssuerBuilder)builderFactory.getBuilder(Issuer.DEFAULT_ELEMENT_NAME);
		      Issuer issuer = ib.buildObject();
	      issuer.setValue(authentication_issuer);
	      authnReq.setIssuer(issuer);
	    }
	    
	    String PROTOCOL_BINDING="urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST";
	    authnReq.setProtocolBinding(PROTOCOL_BINDING);
	    // One timestamp serves as both the issue instant and the start of the validity window, so
	    // the two match exactly.
	    DateTime timestamp = new DateTime();
	    authnReq.setIssueInstant(timestamp);

	    ConditionsBuilder condBuilder = (ConditionsBuilder)builderFactory.getBuilder(Conditions.DEFAULT_ELEMENT_NAME);
	    Conditions cond = condBuilder.buildObject();
	    cond.setNotBefore(timestamp);
	    // The window lasts eight hours from the issue instant, so a request issued at 10:00 is
	    // valid until just before 18:00.
	    cond.setNotOnOrAfter(timestamp.plusHours(8));
	    
	    
	    AudienceRestrictionBuilder arb = (AudienceRestrictionBuilder)builderFactory.getBuilder(AudienceRestriction.DEFAULT_ELEMENT_NAME);
	    AudienceRestriction ar = arb.buildObject();
	    AudienceBuilder ab = (AudienceBuilder)builderFactory.getBuilder(Audience.DEFAULT_ELEMENT_NAME);
	    // One Audience is built per array entry, all inside a single AudienceRestriction; an empty
	    // array still adds an empty restriction, and a null array throws a NullPointerException
	    // here.
	    for (int i = 0;i<audienceRestrictions.length;i++)
	    {
	        Audience a = ab.buildObject();
	        a.setAudienceURI(audienceRestrictions[i]);
	        ar.getAudiences().add(a);
	    }
	    cond.getAudienceRestrictions().add(ar);
	    authnReq.setConditions(cond);
	    // ForceAuthn asks the identity provider to authenticate the user afresh rather than reuse
	    // an existing session.
	    authnReq.setForceAuthn(true);
	    authnReq.setProviderName(provider_name);

	    
	    BasicX509Credential credentials = new BasicX509Credential(certificate);
	    PublicKey public_key = certificate.getPublicKey();
	    credentials.setEntityCertificate(certificate);

	    SignatureBuilder signatureBuilder = (SignatureBuilder)builderFactory.getBuilder(Signature.DEFAULT_ELEMENT_NAME);
	    Signature signature = signatureBuilder.buildObject();
	    // RSA with SHA-1 for the signature and exclusive canonicalization; the receiver has to
	    // accept these algorithms.
	    signature.setSignatureAlgorithm("http://www.w3.org/2000/09/xmldsig#rsa-sha1");
	    signature.setCanonicalizationAlgorithm("http://www.w3.org/2001/10/xml-exc-c14n#");

	    //set credential and key info
	    KeyInfoBuilder keyInfoBuilder = (KeyInfoBuilder)builderFactory.getBuilder(KeyInfo.DEFAULT_ELEMENT_NAME);
	    KeyInfo keyInfo = keyInfoBuilder.buildObject();
	    X509DataBuilder x509databuilder = (X509DataBuilder)builderFactory.getBuilder(X509Data.DEFAULT_ELEMENT_NAME);
	    X509Data x509Data = x509databuilder.buildObject();

	    X509CertificateBuilder x509CertificateBuilder = (X509CertificateBuilder)builderFactory.getBuilder(org.opensaml.xmlsec.signature.X509Certificate.DEFAULT_ELEMENT_NAME);

	    org.opensaml.xmlsec.signature.X509Certificate certXMLAssertion = x509CertificateBuilder.buildObject();
	    // The certificate is embedded as Base64 of its DER encoding, which lets the receiver check
	    // the signature without a separate copy of the certificate.
	    certXMLAssertion.setValue((java.util.Base64.getEncoder().encodeToString(certificate.getEncoded())));

	    x509Data.getX509Certificates().add(certXMLAssertion);
	    keyInfo.getX509Datas().add(x509Data);
	    x509Data.getX509Certificates().add(certXMLAssertion);

	    keyInfo.getX509Datas().add(x509Data);

	    //set public and private key
	    BasicCredential credential = new BasicCredential(public_key, privateKey);
	    // The signing credential pairs the certificate's public key with the private key from the
	    // constructor; the two are assumed to belong together.
	    signature.setSigningCredential(credential);

	    //sign request with key info
	    signature.setKeyInfo(keyInfo);

	    String assertionId = "_"+UUID.randomUUID().toString();

	    // A non-empty session ID becomes the request ID verbatim; otherwise the
	    // underscore-prefixed UUID is used, because an XML ID may not start with a digit, as a
	    // bare UUID can.
	    if (sessionID==null || sessionID.length()==0)
	      authnReq.setID(assertionId);
	    else
	      authnReq.setID(sessionID);

	    // The signature must be attached before marshalling so that its element is created in the
	    // DOM.
	    authnReq.setSignature(signature);

	    MarshallerFactory marshallerFactory = XMLObjectProviderRegistrySupport.getMarshallerFactory();
	    Marshaller marshaller = marshallerFactory.getMarshaller(authnReq);
	    Element authnreqElement = marshaller.marshall(authnReq);

	    // Signing works only after marshalling, because it computes the signature value over the
	    // DOM built above and writes it into that DOM; swapping these two lines would leave no DOM
	    // to sign.
	    Signer.signObject(signature);

	    //print the signed request
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    XmlSerializer serializer = new XmlSerializer();
	    // This in-memory copy is only written to standard output; the returned string is produced
	    // separately from the same signed element.
	    serializer.serialize(authnreqElement,baos);
	    
	    System.out.println("MASSI");
	    System.out.println(baos.toString());

	    // Serializes the signed DOM element, so the result includes the computed signature value.
	    return SerializeSupport.nodeToString(authnreqElement);
	  }

	  /**
	   * Creates a SAML attribute holding the supported XML schema values.
	   * @param ab
	   * @param friendlyName
	   * @param nameFormat
	   * @param name
	   * @param value
	   * @return the created attribute
	   * @throws GeneralSAMLException when no attribute builder is passed
	   */
	  public Attribute createAttribute(AttributeBuilder ab, String friendlyName, String nameFormat, String name,Object []value) throws GeneralSAMLException
	  {
	    // The builder comes from the caller rather than from the registry, and a missing one is
	    // rejected before anything is built.
	    if (ab == null)
	      throw new GeneralSAMLException("No attribute builder passed");

	    Attribute a = ab.buildObject();
	    a.setFriendlyName(friendlyName);
	    a.setName(name);
	    a.setNameFormat(nameFormat);
	    // A null value array throws here; an empty one yields an attribute with no values.
	    for (int i = 0;i<value.length;i++)
	    {
	      // Only the six listed schema types are kept and any other object is skipped without
	      // error, so for a mix of an XSString and a plain String only the XSString is added.
	      if (value[i] instanceof XSString)
	        a.getAttributeValues().add((XSString)value[i]);
	      if (value[i] instanceof XSAny)
	        a.getAttributeValues().add((XSAny)value[i]);
	      if (value[i] instanceof XSBase64Binary)
	        a.getAttributeValues().add((XSBase64Binary)value[i]);
	      if (value[i] instanceof XSInteger)
	        a.getAttributeValues().add((XSInteger)value[i]);
	      if (value[i] instanceof XSQName)
	        a.getAttributeValues().add((XSQName)value[i]);
	      if (value[i] instanceof XSURI)
	        a.getAttributeValues().add((XSURI)value[i]);
	    }
	    return a;
	  }
}
