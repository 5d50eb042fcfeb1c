/*
 * Obtains, updates or deletes a server-side artifact by sending a SAML AuthnRequest whose
 * extension carries WS-Trust claims. Every public entry point ends in execute(claims, stl,
 * delete). There, createRequest builds the AuthnRequest from the shared configuration and a Claims
 * element with one ClaimType per claim. execute then sends it by POST, or by DELETE for removal,
 * to the configured endpoint with a fresh RelayState parameter. The artifact location is read from
 * the response's Location header instead of following the redirect.
 */
package com.lanbelor.saml.artifact;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.saml.assertion.builders.AuthnRequestBuilder;
import com.lanbelor.saml.assertion.builders.ProtocolSessionContext;
import com.lanbelor.susi.core.resource.endpoint.WSEWrapped;
import com.lanbelor.susi.http.SusiHttpClient;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.soap.contents.STLXmlDocContent;
import com.lanbelor.wstrust.claims.ClaimType;
import com.lanbelor.wstrust.claims.ClaimTypeBuilder;
import com.lanbelor.wstrust.claims.ClaimValue;
import com.lanbelor.wstrust.claims.ClaimValueBuilder;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.http.client.utils.URIBuilder;
import org.opensaml.soap.wstrust.Claims;
import org.opensaml.soap.wstrust.impl.ClaimsBuilder;
import org.w3c.dom.Document;

/**
 * Artifact Issuance Client Side Implementation
 */
public class SamlArtifiactIssueClient extends SamlArtifactClient
{
	/**
	 * Custom ClaimType whose Value will contain the Assigned ArtifactId
	 */
	private static final String ARTIFACT_ID_CLAIM_NAME = "urn:tiani-spirit:aok:2017:claims:artifact-id";

	/**
	 * Supplies endpoint, consumer service URL, issuer, destination and signing material for every
	 * request; the first constructor stores the given object as is, so a null only surfaces when
	 * execute reads it.
	 */
	private SamlArtifactClientConfiguration configuration = null;

	public SamlArtifiactIssueClient(SamlArtifactClientConfiguration configuration)
	{
		this.configuration = configuration;
	}

	/**
	 * Wraps the six separate values into a new SamlArtifactClientConfiguration.
	 */
	public SamlArtifiactIssueClient(WSE endpoint, String assertionConsumerServiceUrl, String issuer, String destination, PrivateKey signingKey, X509Certificate signingCertificate)
	{
		this.configuration = new SamlArtifactClientConfiguration(endpoint, assertionConsumerServiceUrl, issuer, destination, signingKey, signingCertificate);
	}

	/**
	 * Retrieve Artifact using Artifact Issue
	 * 
	 * @param birthTime
	 * @param documentUniqueId
	 * @param kvnr
	 * @return
	 * @throws Exception
	 */
	public String execute(String birthTime, String documentUniqueId, String kvnr, STL stl) throws Exception
	{
		// Sends four claims in this order: patient id from kvnr, purpose of use NOTIFYDOCUMENT,
		// document id and birth date.
		return execute(Arrays.asList(ArtifactClaim.PATIENT_ID.createClaim(kvnr), ArtifactClaim.PURPOSE_OF_USE.createClaim(ArtifactPurposeOfUse.NOTIFYDOCUMENT.name()),
				ArtifactClaim.DOCUMENT_ID.createClaim(documentUniqueId), ArtifactClaim.BIRTH_DATE.createClaim(birthTime)), stl);
	}

	/**
	 * Update Existing Artifact
	 * 
	 * @param artifactId
	 * @param claimsContent
	 * @return
	 * @throws Exception
	 */
	public String updateArtifact(String artifactId, List<ClaimTypeContent> claimsContent, STL stl) throws Exception
	{
		if (claimsContent == null)
		{
			throw new IllegalArgumentException("Claims can not be null");
		}
		if (artifactId == null)
		{
			throw new IllegalArgumentException("ArtifactID can not be null");
		}
		// Copies the caller's list, so appending the artifact-id claim leaves the caller's list
		// unchanged.
		List<ClaimTypeContent> input = new ArrayList<ClaimTypeContent>(claimsContent);
		// The artifact id travels as one extra claim, typed anyURI, under the custom artifact-id
		// claim name.
		input.add(new ClaimTypeContent(new URI("http://www.w3.org/2001/XMLSchema#anyURI"), new URI(ARTIFACT_ID_CLAIM_NAME), artifactId));
		return execute(input, stl);
	}

	/**
	 * Delete Existing Artifact
	 * 
	 * @param artifactId
	 * @throws Exception
	 */
	public void deleteArtifact(String artifactId, STL stl) throws Exception
	{
		if (artifactId == null)
		{
			throw new IllegalArgumentException("ArtifactID can not be null");
		}
		List<ClaimTypeContent> input = new ArrayList<ClaimTypeContent>();
		input.add(new ClaimTypeContent(new URI("http://www.w3.org/2001/XMLSchema#anyURI"), new URI(ARTIFACT_ID_CLAIM_NAME), artifactId));
		// Only the artifact-id claim is sent, and the returned location is discarded.
		execute(input, stl, true);
	}

	/**
	 * Retrieve Artifact using Artifact Issue by Providing Claims
	 * 
	 * @param claimsContent
	 * @return
	 * @throws Exception
	 */
	public String execute(List<ClaimTypeContent> claimsContent, STL stl) throws Exception
	{
		return execute(claimsContent, stl, false);
	}

	/**
	 * Retrieve or Delete Artifact using Artifact Issue by Providing Claims
	 * 
	 * @param claimsContent
	 * @return
	 * @throws Exception
	 */
	public String execute(List<ClaimTypeContent> claimsContent, STL stl, boolean delete) throws Exception
	{
		// stl is used before any other step, so it must not be null.
		stl.info("Creating Authn Request");

		// Creating Request
		Document request = createRequest(claimsContent);
		// createRequest returns the owner document of the built request; a null result is turned
		// into a plain Exception.
		if (request == null)
		{
			throw new Exception("Unable to create Request");
		}
		stl.info("Authn Request created");
		stl.addContent(STLLevel.INFO, new STLXmlDocContent(request, "Authn Request"));

		String newEndpoint = new URIBuilder(configuration.getEndpoint().url()).addParameter("RelayState", UUID.randomUUID().toString()).build().toString();

		// Building a new Client with an unique uri
		Set<String> successCodes = new HashSet<String>();
		// Exactly one status is handed to SusiHttpClient as accepted: 204 for a delete, 302 for
		// issue or update.
		successCodes.add(delete ? "204" : "302");// NO CONTENT, FOUND Response

		SusiHttpClient susiHttpClient = new SusiHttpClient(new WSEWrapped(configuration.getEndpoint(), newEndpoint), stl, "Artifact Generation", successCodes, true);

		// Extracting Connection to set Headers
		HttpURLConnection connection = susiHttpClient.connect(delete ? SusiHttpClient.HttpMethod.DELETE : SusiHttpClient.HttpMethod.POST);
		connection.setRequestProperty("Content-Type", "application/xml");
		// Redirects are turned off so the 302 itself stays visible and its Location header can be
		// read instead of being followed.
		connection.setInstanceFollowRedirects(false);

		// Sending Request
		stl.info("Serializing Authn Request");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// serialize comes from SamlArtifactClient and writes the request document into the byte
		// buffer sent below.
		serialize(request, baos, false);
		stl.info("Authn Request serialized");
		// Logs the configured URL, not the RelayState variant actually used.
		stl.info("Sending Authn Request to " + configuration.getEndpoint().url());
		susiHttpClient.process(baos.toByteArray());
		stl.info("Authn Request Sent, processing Response");

		// Processing Response
		String location = connection.getHeaderField("Location");
		stl.info("Location extracted: " + location);
		return location;
	}

	private Document createRequest(List<ClaimTypeContent> claimsContent) throws Exception
	{
		if (claimsContent == null)
		{
			throw new IllegalArgumentException("Claims can not be null!!");
		}

		// Configuring Session Context from Configuration
		ProtocolSessionContext sessCtx = new ProtocolSessionContext();
		// The request asks for the HTTP-Artifact binding with an entity-format issuer.
		sessCtx.setProtocolBinding("urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Artifact");
		sessCtx.setIssuerFormat("urn:oasis:names:tc:SAML:2.0:nameid-format:entity");
		// The configured consumer service URL must parse as a URI, otherwise URISyntaxException
		// propagates out of execute.
		sessCtx.setAssertionConsumerServiceUrl(new URI(configuration.getAssertionConsumerServiceUrl()));
		sessCtx.setIssuerValue(configuration.getIssuer());
		sessCtx.setDestination(configuration.getDestination());

		// Building Claims Request
		ClaimsBuilder claimsBuilder = new ClaimsBuilder();
		// Claims element in the WS-Trust 200512 namespace with prefix wst; claims are appended in
		// list order, and an empty list yields an empty Claims element.
		Claims claims = claimsBuilder.buildObject("http://docs.oasis-open.org/ws-sx/ws-trust/200512", "Claims", "wst");
		claims.setDialect("urn:tiani-spirit:aok:2017:claims");
		for (ClaimTypeContent claimContent : claimsContent)
		{
			claims.getUnknownXMLObjects().add(createClaimType(claimContent));
		}

		// The Claims element is carried as the request's extension.
		sessCtx.setExtension(claims);

		// Building Request
		AuthnRequestBuilder authnRequestBuildeer = new AuthnRequestBuilder(sessCtx, configuration.getSigningCertificate(), configuration.getSigningKey());
		// The builder receives the signing certificate and key; the whole owning Document is
		// returned, not only the request element.
		return authnRequestBuildeer.getDOM().getOwnerDocument();
	}

	private static ClaimType createClaimType(ClaimTypeContent claimContent)
	{
		if (claimContent == null)
		{
			throw new IllegalArgumentException("claimContent can not be null!");
		}

		ClaimType ret = null;
		// Building Claims Type
		ClaimTypeBuilder claimBuilder = new ClaimTypeBuilder();
		// ClaimType and its ClaimValue are both created in the same custom namespace with prefix
		// ts.
		ret = claimBuilder.buildObject("urn:tiani-spirit:ts", "ClaimType", "ts");

		// Configuring Claim Type
		ret.setDataType(claimContent.getClaimDataType());
		// Data type and name come straight from the ClaimTypeContent; the value is wrapped in a
		// nested ClaimValue element.
		ret.setName(claimContent.getClaimName());
		ClaimValueBuilder claimValueBuilder = new ClaimValueBuilder();
		ClaimValue claimValue = claimValueBuilder.buildObject("urn:tiani-spirit:ts", "ClaimValue", "ts");
		claimValue.setValue(claimContent.getValue());
		ret.setValue(claimValue);

		return ret;
	}
}
