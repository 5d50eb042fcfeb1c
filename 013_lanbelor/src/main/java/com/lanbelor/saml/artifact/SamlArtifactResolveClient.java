/*
 * Resolves a SAML artifact into exactly one Assertion over SOAP. queryByURI takes the single
 * SAMLart value from a URI's query string and passes it to queryByArtifact. queryByArtifact builds
 * an ArtifactResolve with this client's issuer and sends its DOM through a new SusiSoapClient,
 * made from the endpoint, the caller's assertion elements and the log context. The SOAP reply then
 * goes to extractAssertion, which unmarshalls the body's ArtifactResponse and requires a single
 * Assertion inside its Response. Endpoint and issuer are fixed per instance.
 */
package com.lanbelor.saml.artifact;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.saml.assertion.builders.ArtifactResolveBuilder;
import com.lanbelor.susi.soap.SoapRsp;
import com.lanbelor.susi.soap.SusiSoapClient;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.translog.soap.STLSoapUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.opensaml.core.xml.io.UnmarshallingException;
import org.opensaml.saml.saml2.core.ArtifactResolve;
import org.opensaml.saml.saml2.core.ArtifactResponse;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Response;
import org.opensaml.saml.saml2.core.impl.ArtifactResponseUnmarshaller;
import org.w3c.dom.Element;

/**
 * Artifact Resolve Query Client Side Implementation
 */
public class SamlArtifactResolveClient extends SamlArtifactClient
{
	/**
	 * Sent as the SOAP action on every resolve call, together with the request DOM.
	 */
	private static final String SAML_ARTIFACT_QUERY_ACTION = "http://docs.oasis-open.org/ws-sx/ws-trust/200512/RST/Issue";

	private WSE endpoint;
	private String issuer;

	/**
	 * Both arguments are mandatory; a null for either throws IllegalArgumentException before any
	 * field is set, so every later query can rely on them.
	 */
	public SamlArtifactResolveClient(WSE endpoint, String issuer)
	{
		if (endpoint == null)
		{
			throw new IllegalArgumentException("Endpoint can not be Null!");
		}
		if (issuer == null)
		{
			throw new IllegalArgumentException("Issuer can not be Null!");
		}
		this.endpoint = endpoint;
		this.issuer = issuer;
	}

	/**
	 * Query by Uri using Artifact Resolve
	 * 
	 * @param assertions
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	public Assertion queryByURI(String uri, Element[] assertions, STLSoap stl) throws Exception
	{
		if (uri == null)
		{
			throw new IllegalArgumentException("URI can not be Null!");
		}

		List<String> artifactIds = extractQueryParam(uri, "SAMLart");
		if (artifactIds == null || artifactIds.size() == 0)
		{
			throw new IllegalArgumentException("ArtifactId can not be Null!");
		}
		// A repeated SAMLart parameter is rejected instead of picking one of its values.
		if (artifactIds.size() > 1)
		{
			throw new IllegalArgumentException("More than 1 ArtifactId Found!");
		}
		return queryByArtifact(artifactIds.get(0), assertions, stl);
	}

	/**
	 * Query by Artifact using Artifact Resolve
	 * 
	 * @param assertions
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	public Assertion queryByArtifact(String artifact, Element[] assertions, STLSoap stl) throws Exception
	{
		if (artifact == null)
		{
			throw new IllegalArgumentException("Artifact can not be Null!");
		}

		// The first two builder arguments are passed as null; only the artifact and this client's
		// issuer are supplied.
		ArtifactResolve artifactResolve = new ArtifactResolveBuilder().createArtifactResolve(null, null, artifact, issuer);

		// Building Client
		SusiSoapClient soapClient = new SusiSoapClient(endpoint, assertions, stl);

		// Executing Query
		SoapRsp rsp = soapClient.processSoap(artifactResolve.getDOM(), SAML_ARTIFACT_QUERY_ACTION);

		// Processing Response
		if (rsp != null && rsp.soap() != null)
		{
			return extractAssertion(rsp.soap());
		}
		// Reached when the client returns no response object, or one without a SOAP message.
		throw new Exception("No SOAP Response returned!");
	}

	private static Assertion extractAssertion(SOAPMessage soapMessage) throws UnmarshallingException, SOAPException
	{
		Assertion ret = null;

		if (soapMessage != null)
		{
			// Extracting ArtifactResponse from SOAP
			ArtifactResponse response = (ArtifactResponse) new ArtifactResponseUnmarshaller().unmarshall(STLSoapUtil.getBodyRootElem(soapMessage));
			// The cast assumes the wrapped message is a SAML Response; any other message type
			// fails here with ClassCastException.
			Response assertionResponse = (Response) response.getMessage();

			// A missing Response, a null list or zero assertions all leave ret null and end in
			// NoSuchElementException below; two or more assertions throw IllegalArgumentException.
			if (assertionResponse != null && assertionResponse.getAssertions() != null && assertionResponse.getAssertions().size() > 0)
			{
				if (assertionResponse.getAssertions().size() > 1)
				{
					throw new IllegalArgumentException("More than one Assertion Found!");
				}
				ret = (Assertion) assertionResponse.getAssertions().get(0);
			}
			if (ret == null)
			{
				throw new NoSuchElementException("No Assertion Found for the provided Artifact");
			}
		}
		// Null only when soapMessage itself was null, which queryByArtifact never passes.
		return ret;
	}

	private static List<String> extractQueryParam(String uriVal, String paramKey) throws URISyntaxException
	{
		// getQuery returns the decoded query part, or null when the URI has none; a malformed URI
		// throws URISyntaxException.
		String uriQuery = new URI(uriVal).getQuery();
		if (uriQuery == null)
		{
			throw new IllegalArgumentException("uriQuery can not be Null!");
		}
		// Keeps each &-separated pair whose text starts with paramKey=, then removes every
		// occurrence of paramKey= from it; SAMLartX=1 does not match, because the = is part of the
		// test.
		return Stream.of(uriQuery.split("&")).filter(x -> x != null && x.startsWith(paramKey + "=")).map(x -> x.replace(paramKey + "=", "")).collect(Collectors.toList());
	}
}
