/*
 * Exchanges a Base64-encoded SAML identity assertion for a token from a WS-Trust security token
 * service. requestWSTrust parses the assertion and reads its subject role. It maps that role
 * through the role-mapping value set, builds a claim set and asks the STS client to issue a token.
 * reissueWSTrust skips roles and claims and asks the STS to renew the same parsed assertion for
 * the requested token type. Both paths also hand the parsed assertion element to the STS client.
 * The two fields are set only by the constructors, so with the no-argument constructor
 * requestWSTrust always ends in an exception.
 */
package com.lanbelor.ehr.base.plugin.login.handler;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.ehr.base.plugin.login.data.WsTrustRequest;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.susi.core.assertion.ClaimType;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.valueset.model.interfaces.SchemeSetDefinition;
import com.lanbelor.valueset.model.interfaces.ValueSet;
import com.lanbelor.wst.client.sts.STSSoapClient;
import com.lanbelor.wstrust.WSTClaimTSConstants;
import com.lanbelor.wstrust.claims.ElgaClaims;
import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xml.writer.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WSTrustRequestor {

	/**
	 * Maps the role code read from the input assertion (the code) to the role requested from the
	 * STS (the value); when null, mapRole throws WSTRUST_ROLECODE_NOT_FOUND.
	 */
	private ValueSet roleMapping = null;
	/**
	 * Optional claims added to every request, each with its name used as the claim URI and its
	 * value as the claim value; null means none.
	 */
	private List<ClaimType> additionalClaimTypes = null;
	
	public WSTrustRequestor() {
	}
	
	public WSTrustRequestor(ValueSet roleMapping) {
		this(roleMapping, null);
	}
	
	public WSTrustRequestor(ValueSet roleMapping, List<ClaimType> additionalClaimTypes) {
		this.roleMapping = roleMapping;
		this.additionalClaimTypes = additionalClaimTypes; 
	}
	
    /**
     * Claims are added in a fixed order: the mapped role under the request's claim type, then the
     * constructor claims, then the request claims. A missing assertion raises a plain Exception,
     * and any claim type or token type that is not a valid URI raises URISyntaxException before
     * the STS is called.
     */
    public WrappedSAMLAssertion requestWSTrust(WsTrustRequest wsTrustRequest, WSE wsTrustRequestEndpoint, STLSoap log) throws Exception {
    	
        if (wsTrustRequest.getBase64Assertion() == null) {
            throw new Exception("No assertion given to request wsTrust!");
        }

        // Decodes the Base64 text to bytes and parses it as XML; the document root must be the
        // SAML assertion itself, because every later lookup starts from it.
        Element assertionElement = (new XmlReader()).read(Base64.decodeBase64(wsTrustRequest.getBase64Assertion())).getDocumentElement(); 
        
        String roleCode = extractRoleFromAssertion(assertionElement, log);
        
        STSSoapClient stsSoapClient = new STSSoapClient(wsTrustRequestEndpoint, new Element[]{ assertionElement }, log);

        ElgaClaims claims = new ElgaClaims();
        //the mapped role is sent as the requested claim type
        claims.add(new java.net.URI(wsTrustRequest.getClaimType()), WSTClaimTSConstants.URI_DT_AnyURI, roleCode);
        
        //add additional claims given at construction
        if(additionalClaimTypes != null) {
            for(ClaimType additionalClaimType : additionalClaimTypes) {
            	claims.add(new java.net.URI(additionalClaimType.getName()), WSTClaimTSConstants.URI_DT_AnyURI, additionalClaimType.getValue());	
            }
        }
        
        //add additional claims from request
        if(wsTrustRequest.getAdditionalClaims() != null) {
	        for(String[] additionalClaimType : wsTrustRequest.getAdditionalClaims()) {
	        	// Each request entry is read positionally: index 1 is the claim URI and index 2
	        	// the value; index 0 is not used here, and an array shorter than three elements
	        	// throws ArrayIndexOutOfBoundsException.
	        	claims.add(new java.net.URI(additionalClaimType[1]), WSTClaimTSConstants.URI_DT_AnyURI, additionalClaimType[2]);
	        }
        }
        
        WrappedSAMLAssertion issuedAssertion = stsSoapClient.issueGeneric(wsTrustRequest.getClaimsDialekt(), new java.net.URI(wsTrustRequest.getTokenType()), claims, null, null);
        
        return issuedAssertion;
    }

    /**
     * Searches every SAML 2.0 Attribute in the assertion whose Name is the XACML subject-role URI.
     * The last such attribute that yields a role wins, because DOM returns descendants in document
     * order and each hit overwrites the previous one. A role is found in one of two ways: exactly
     * one HL7 Role element gives its code attribute, or else exactly one AttributeValue whose
     * xsi:type contains "string" gives its text. For example, an attribute with two Role elements
     * falls through to the AttributeValue check.
     */
    private String extractRoleFromAssertion(Element assertionElement, STLSoap log) throws Exception {
    	String assertionRole = null;
    	
        NodeList attributeList = assertionElement.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Attribute");
        if (attributeList != null) {
	        int nodes = attributeList.getLength();
	        for (int i = 0; i < nodes; i++) {
	            Element attributeElement = (Element)attributeList.item(i);
	            String attributeName = attributeElement.getAttribute("Name");
	            if (attributeName != null && attributeName.equals("urn:oasis:names:tc:xacml:2.0:subject:role")) {
	            	NodeList roleList = attributeElement.getElementsByTagNameNS("urn:hl7-org:v3", "Role");
	            	
	            	if(roleList.getLength() == 1) { //look for role in urn:hl7-org:v3:Role
						// DOM getAttribute returns an empty string, not null, when code is absent,
						// so a Role without code still counts as found and an empty code goes on
						// to mapping.
						assertionRole = ((Element)roleList.item(0)).getAttribute("code");
					}
	            	else { //look for role in a string typed AttributeValue
		            	roleList = attributeElement.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue");
		            	if(roleList.getLength() == 1) { 
        					Element attributeValue = (Element)roleList.item(0);
	        				String role = attributeValue.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
    	    				if(role.contains("string"))
    	    					assertionRole = roleList.item(0).getTextContent();

		            	}
	            	}
	            }
	        }
        }

        // Before failing, the whole assertion is serialized into the ERROR log so the unmatched
        // attribute layout can be inspected.
        if (assertionRole == null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            (new XmlSerializer()).serialize(assertionElement, baos);
            log.log(STLLevel.ERROR, new String(baos.toByteArray()));
            throw new EhrException(new EhrExceptionCode("java.lang.IllegalArgumentException", "IllegalArgumentException"),  "Could not find a role in the IdentityAssertion!");
        }

        return mapRole(assertionRole);
    }
    
	private String mapRole(String idaRole) throws Exception {
		
		if(roleMapping == null)
			throw new EhrException(EhrExceptionCode.WSTRUST_ROLECODE_NOT_FOUND, "SchemeSet " + SchemeSetDefinition.WsTrustRoleMapping.name() + " not found");
		
		// The mapped role is the value stored under the assertion's role code; a null value is
		// rejected with a message telling which code to add to the scheme set.
		String mappedRole = roleMapping.getCodeNN(idaRole).getValue();
        if(mappedRole == null)
			throw new EhrException(EhrExceptionCode.WSTRUST_ROLECODE_NOT_FOUND, "No 'code' found for role" + idaRole + "! Please add a <Code/> to the SchemeSet " +  SchemeSetDefinition.WsTrustRoleMapping.name() + " where the 'code' is the role of the input-assertion and the 'value' is the requested role for the WsTrustRequest");	
        
        return mappedRole;
	}
    
    /**
     * Uses the same Base64 check and parsing as requestWSTrust, but extracts no role, sends no
     * claims and needs no role mapping; the wrapped assertion's parsed form is what the STS
     * renews.
     */
    public WrappedSAMLAssertion reissueWSTrust(WsTrustRequest wsTrustRequest, WSE wsTrustRequestEndpoint, STLSoap log) throws Exception {
    	
        if (wsTrustRequest.getBase64Assertion() == null)
            throw new Exception("No assertion given to request wsTrust!");

        Element assertionElement = (new XmlReader()).read(Base64.decodeBase64(wsTrustRequest.getBase64Assertion())).getDocumentElement(); 
        WrappedSAMLAssertion assertionWrapped = new WrappedSAMLAssertion(assertionElement, log);
        
        STSSoapClient stsSoapClient = new STSSoapClient(wsTrustRequestEndpoint, new Element[]{ assertionElement }, log);
        
        WrappedSAMLAssertion issuedAssertion = stsSoapClient.reNewAssertion(new java.net.URI(wsTrustRequest.getTokenType()), assertionWrapped.assertion());
        return issuedAssertion;
    } 
}
