/*
 * Static helpers for a cache built on SAML artifacts: caller key/value maps are turned into
 * claims, issued as a signed assertion, and read back by artifact ID or URL. Issuing and reading
 * back both use the config's cache value mappings: a cache type picks a mapping, and each mapping
 * entry ties a caller key to an ArtifactClaim. Update, delete and issue build an issue client from
 * the config's keystore and endpoints, and lookups use a resolve client. The two value methods
 * open a trace part on the STLSoap object and close it in a finally block. Small string helpers
 * handle delimited lists, patient IDs, query parameters and percent-decoding of artifact IDs.
 */
package com.lanbelor.saml.artifact.util;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.KeyStoreCfg;
import com.lanbelor.saml.artifact.ArtifactClaim;
import com.lanbelor.saml.artifact.ClaimTypeContent;
import com.lanbelor.saml.artifact.SamlArtifactResolveClient;
import com.lanbelor.saml.artifact.SamlArtifiactIssueClient;
import com.lanbelor.saml.artifact.config.SamlArtifactCache;
import com.lanbelor.saml.artifact.config.SamlArtifactCacheValue;
import com.lanbelor.saml.artifact.config.SamlArtifactCacheValueMapping;
import com.lanbelor.translog.soap.STLSoap;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.opensaml.core.xml.XMLObject;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Attribute;
import org.opensaml.saml.saml2.core.AttributeStatement;

public class SamlArtifactClientUtil {

	
	public static void main(String[] args) throws Exception {

	 }
	
	
	public static String extractAttributeStatementValue(List<Attribute> attributes, String attributeName) {
		
		String ret = null;
    	if(attributes != null) {
    		// findAny returns whichever attribute with this name matches first, so a duplicate
    		// attribute name gives one of its values, with no merging.
    		Optional<Attribute> attribute = attributes.stream().filter(x -> attributeName.equals(x.getName())).findAny();
    		if(attribute.isPresent()) {
    			// Only the first value is read, as the text content of its DOM element. An
    			// attribute with no values makes get(0) throw.
    			ret = ((XMLObject) attribute.get().getAttributeValues().get(0)).getDOM().getTextContent();
    		}
    	}
		return ret;
		
	}
	
	public static String getAndExtractAttributeStatementValue(List<Attribute> attributes, String attributeName) throws Exception {

		 return getAndExtractAttributeStatementValue(attributes, attributeName, true);

	}
	
	
	public static String getAndExtractAttributeStatementValue(List<Attribute> attributes, String attributeName, boolean isMandatory) throws Exception {

		
		String attributeValue = extractAttributeStatementValue(attributes, attributeName);
		
		if(isMandatory) {
			// A blank value such as "  " counts as missing here, but the optional path returns it
			// as is.
			if(attributeValue == null || attributeValue.trim().isEmpty()) {
				throw new Exception("The attribute '" + attributeName +"' is missing!");
			}
		}
		
		return attributeValue;
		
	}
	
	
	public static List<String> convertDelimitedStringToList(String stringToConvert, String delimiter) {
		

		List<String> stringAsList = null;
		
		// Any input containing "none" gives null, which matches the "none" that
		// convertListToDelimitedString returns for an empty list. Null or empty input or delimiter
		// also gives null rather than an empty list.
		if(stringToConvert != null && !stringToConvert.isEmpty() && !stringToConvert.contains("none") 
				&& delimiter != null && !delimiter.isEmpty() ) {

			// String.split treats the delimiter as a regular expression and drops trailing empty
			// strings, so "a,b,," yields [a, b].
			String[] stringToConvertSplitted =  stringToConvert.split(delimiter);
		
			if(stringToConvertSplitted != null && stringToConvertSplitted.length > 0) {
				
				// The list is copied into an ArrayList so callers can add to it. The view from
				// Arrays.asList has a fixed size.
				stringAsList = new ArrayList<String>(Arrays.asList(stringToConvertSplitted));
								
			}
			
		}
		
		
		return stringAsList;

	}
	
	
	public static List<String> convertDelimitedStringToList(String stringToConvert) {

		
		return convertDelimitedStringToList(stringToConvert, ",");

	}
	
	
	public static String convertListToDelimitedString(List<String> listToConvert, String delimiter) {
		
		// Null or empty input returns the "none" marker instead of an empty string.
		String listAsString = "none";
		
		if(listToConvert != null && !listToConvert.isEmpty() 
				&& delimiter != null && !delimiter.isEmpty() ) {
		
			StringBuilder stringBuilderRequestedUseCases = new StringBuilder();
			
			for(String currentRequestedUseCase : listToConvert) {
				
				// A delimiter goes before every element except the first, so [a, b, c] with ","
				// becomes "a,b,c".
				if(stringBuilderRequestedUseCases.length() > 0) {
	
					stringBuilderRequestedUseCases.append(delimiter);
					
				}
				
				stringBuilderRequestedUseCases.append(currentRequestedUseCase);
				
			}
			
			listAsString = stringBuilderRequestedUseCases.toString();
			
		}
		
		return listAsString;

	}
	
	public static String convertListToDelimitedString(List<String> listToConvert) {

		
		return convertListToDelimitedString(listToConvert, ",");

	}
	
	public static String extractPartBetweenFromString(String stringToExtractFrom, String startDelimiter, String endDelimiter) {
		
		String extractedPart = null;
		
		
		if(stringToExtractFrom != null && !stringToExtractFrom.isEmpty()) {
			
			int indexOfStartDelimiter = -1;
			int indexOfEndDelimiter = -1;
			
			if(startDelimiter != null && !startDelimiter.isEmpty()) {
				
				indexOfStartDelimiter = stringToExtractFrom.indexOf(startDelimiter);
			
			}
			
			if(endDelimiter != null && !endDelimiter.isEmpty()) {
				
				indexOfEndDelimiter = stringToExtractFrom.indexOf(endDelimiter);
			
			}
			
			// A found end delimiter counts only at index 1 or later. One at index 0 matches no
			// branch, so the result is null.
			if(indexOfStartDelimiter >= 0 &&  indexOfEndDelimiter > 0) {
				
				 extractedPart = stringToExtractFrom.substring(indexOfStartDelimiter + startDelimiter.length(), indexOfEndDelimiter);
				
			}else if(indexOfStartDelimiter >= 0 &&  indexOfEndDelimiter == -1) {
				
				 // With no end delimiter, the substring stops one character before the end of the
				 // input.
				 extractedPart = stringToExtractFrom.substring(indexOfStartDelimiter + startDelimiter.length(), stringToExtractFrom.length()-1);
				
			}else if(indexOfStartDelimiter == -1 &&  indexOfEndDelimiter > 0) {
				
				 extractedPart = stringToExtractFrom.substring(0, indexOfEndDelimiter);
				
			}
			
		}
		
		return extractedPart;
		
	}
	
	
	public static String extractPidFromPatientId(String patientId) {
		
		// For "123^^^&1.2.3&ISO" there is no start delimiter and the end delimiter is at index 3,
		// so the result is "123".
		return extractPartBetweenFromString(patientId, null, "^^^&");
		
		
	}
	
	
	public static String extractDomainFromPatientId(String patientId) {
		
		// For "123^^^&1.2.3&ISO" the start is at 3 and is moved past its 4 characters to 7, and
		// "&ISO" is at 12, so the result is "1.2.3".
		return extractPartBetweenFromString(patientId, "^^^&", "&ISO");
		
		
	}
	
	
	public static String createPatientId(String patientId, String domainId) {
		
		// Inverse of the two extractors: ("123", "1.2.3") gives "123^^^&1.2.3&ISO".
		return patientId + "^^^&" + domainId + "&ISO";
		
	}
	
	
	
	
	public static String issueSamlArtifactAssertion(SamlArtifactCache config, List<ClaimTypeContent> claimsContent, STLSoap t) throws Exception {

		
		
       	SamlArtifiactIssueClient issueClient = createSamlArtifiactIssueClient(config, t);
       	
        // The artifact string returned by the issue client is passed back unchanged.
        String artifact = issueClient.execute(claimsContent, t);
        
        return artifact;
        
	}
	
	public static String issueSamlArtifactAssertionValues(SamlArtifactCache config, String cacheType, Map<String, String> valuesToCache, STLSoap t) throws Exception {

		
		// The matching stopActPart is in the finally block, so the trace part is closed even when
		// a check below throws.
		t.startPart(SamlArtifactClientUtil.class, "issueSamlArtifactAssertion");
		
		
		List<ClaimTypeContent> claimsContent = new ArrayList<ClaimTypeContent>(0);
		
		
		try {
		
				if(config == null) {
					
					throw new Exception("No SamlArtifactCache configuration given!");
					
				}
		
				if(valuesToCache == null || valuesToCache.isEmpty()) {
					
					throw new Exception("No values for caching given!");
					
				}
				
				t.info("cacheType: " + cacheType);
				
				if(cacheType == null || cacheType.isEmpty()) {
					
					throw new Exception("No CacheType for caching given!");
					
				}
				
				Map<String, SamlArtifactCacheValueMapping> cacheValueMappings = config.getCacheValueMappings();
				
				if(cacheValueMappings == null || cacheValueMappings.isEmpty()) {
					
					throw new Exception("No CacheValueMappings configured!");
					
				}
				
				SamlArtifactCacheValueMapping cacheValueMapping = cacheValueMappings.get(cacheType);
				
				if(cacheValueMapping == null) {
					
					throw new Exception("No CacheValueMapping configured for CacheType '" + cacheType + "' !");
					
				}
				
				
				Map<String, SamlArtifactCacheValue> cacheValues = cacheValueMapping.getCacheValues();
				
				// The loop is driven by the configured mapping, not by the caller's map. Caller
				// keys with no mapping entry are ignored, and mapped keys with no caller value add
				// no claim.
				for(Map.Entry<String, SamlArtifactCacheValue> currentCacheValue : cacheValues.entrySet()) {
					
					String key = currentCacheValue.getKey();
					SamlArtifactCacheValue value = currentCacheValue.getValue();
					
					t.debug("key: " + key);
					t.debug("value: " + value.getClaim());
					
					// The configured claim name is resolved to an ArtifactClaim, which then builds
					// the claim from the caller's value.
					ArtifactClaim artifactClaim = ArtifactClaim.getEnum(value.getClaim());
					
					String foundValueToCache = valuesToCache.get(key);
					
					if(foundValueToCache != null) {
						
						claimsContent.add(artifactClaim.createClaim(foundValueToCache));
						
					}
					
				}
				
		       	
		        return issueSamlArtifactAssertion(config, claimsContent, t);
		        
		        
		}finally {
			
			t.stopActPart();
			
		}
        
	}
	
	
	public static Assertion retrieveSamlArtifactAssertion(SamlArtifactCache config, String artifactId, STLSoap t) throws Exception {

		      
		   	WSE endpointResolve = config.getEndpointResolve();
		   	String issuer = config.getArtifactIssuer();

		   	
	      	SamlArtifactResolveClient resolveClient = new SamlArtifactResolveClient(endpointResolve, issuer);

	      	
	      
	      	
	      	Assertion assertion = null;
	      	
	        	t.info("Given ArtifactId to retrieve: " + artifactId);
	        	
	        	// A null or empty ID skips the lookup, and the method returns null.
	        	if(artifactId != null && !artifactId.isEmpty()) {
	            	
	        		//Check if query is a URI or only ID
	        		if(artifactId.startsWith("http") || artifactId.startsWith("https")) {
	        			
	        			t.info("ArtifactId is a URL");
	        			  		
	        			assertion = resolveClient.queryByURI(artifactId, null, t);
	        			
	        		}else {
	        			
	        			t.info("ArtifactId only an Id");
	        			
	        			String artifactIdToUse = decodeArtifactId(artifactId, t);
	        			
	              	  	assertion = resolveClient.queryByArtifact(artifactIdToUse, null, t);
	        		}

	        	}

	        return assertion;
	        
	}
	
	public static Map<String, String> retrieveSamlArtifactAssertionValues(SamlArtifactCache config, String artifactId, STLSoap t) throws Exception {

		
		// The map is created before the try block, so a missing artifact returns an empty map
		// rather than null.
		Map<String, String> valuesRetrieved = new HashMap<String, String>(0);
		t.startPart(SamlArtifactClientUtil.class, "retrieveSamlArtifactAssertion");
	
		try {
		  	
				if(config == null) {
					
					throw new Exception("No SamlArtifactCache configuration given!");
					
				}
				
				Map<String, SamlArtifactCacheValueMapping> cacheValueMappings = config.getCacheValueMappings();
				
				if(cacheValueMappings == null || cacheValueMappings.isEmpty()) {
					
					throw new Exception("No CacheValueMappings configured!");
					
				}
		
				  
				    
			    t.info("Retrieve artifact: '" + artifactId + "'");
			    	    
			    Assertion assertion=retrieveSamlArtifactAssertion(config, artifactId, t);
		
			    if(assertion!=null) {
			    	
			    	t.info("Artifact found");
			    	
					
			    	// Only the first attribute statement is read. An assertion with none makes
			    	// get(0) throw.
			    	List<Attribute> attributes = ((AttributeStatement) assertion.getAttributeStatements().get(0)).getAttributes();
			    	
			    	
			    	// The cache type stored in the assertion is mandatory. If it is missing or
			    	// blank, this call throws, and it then picks the mapping whose entries name
			    	// the claims to read back.
			    	String cacheType = getAndExtractAttributeStatementValue(attributes, ArtifactClaim.CACHE_TYPE.attributeName);
			    	
			    	
					SamlArtifactCacheValueMapping foundCacheValueMapping = cacheValueMappings.get(cacheType);
					
					if(foundCacheValueMapping == null) {
						
						throw new Exception("Retrieved CacheType '" + cacheType + "' has no configured CacheValueMapping!");
						
					}
					
					Map<String, SamlArtifactCacheValue> cacheValues = foundCacheValueMapping.getCacheValues();
					
					
					if(cacheValues == null || cacheValues.isEmpty()) {
						
						throw new Exception("Found CacheMapping has no configured CacheValues!");
						
					}
					
					for(Map.Entry<String, SamlArtifactCacheValue> currentCacheValue : cacheValues.entrySet()) {
						
						String key = currentCacheValue.getKey();
						SamlArtifactCacheValue value = currentCacheValue.getValue();
						
						t.debug("key: " + key);
						t.debug("value: " + value.getClaim());
						
						ArtifactClaim artifactClaim = ArtifactClaim.getEnum(value.getClaim());
						
						t.debug("foundArtifactClaim: " + artifactClaim);
						
						// Each claim is optional here: an attribute that is absent leaves its key
						// out of the result instead of failing.
						String foundValue = getAndExtractAttributeStatementValue(attributes, artifactClaim.attributeName, false);
						
						t.debug("foundValue: " + foundValue);
						
						if(foundValue != null) {
						
							// Results are keyed by the mapping's caller keys, the same keys the
							// issue side read from valuesToCache, so issuing and retrieving with
							// one config round-trips the map.
							valuesRetrieved.put(key, foundValue);
							
						}
						
					}
			    }else {
			    	
			    	 t.info("Artifact not found");
			    	
			    }
					
					
				
			    
		}finally {
			
			t.stopActPart();
			
		}
			
        return valuesRetrieved;
        
	}
	
	public static String updateSamlArtifactAssertion(SamlArtifactCache config, List<ClaimTypeContent> claimsContent, String artifactId, STLSoap t) throws Exception {

		
		
       	KeyStoreCfg ks = config.getKeystore();

         // The private key and the certificate are both read under the same alias, so the keystore
         // entry must hold both.
         PrivateKey signingKey = (PrivateKey) ks.keyStore().getKey(
                 ks.keyStoreAlias(), ks.keyStorePwd().toCharArray());

         X509Certificate signingCertificate = (X509Certificate) ks.keyStore()
                 .getCertificate(ks.keyStoreAlias());
         
         
     	WSE endpointIssue = config.getEndpointIssue();
     	String issuer = config.getArtifactIssuer();
     	String destination = config.getArtifactDestination();
     	String assertionConsumerServiceURL = config.getArtifactAssertionConsumerServiceUrl();
         
         
        t.info("Given ArtifactId to update: " + artifactId);
		
        SamlArtifiactIssueClient issueClient = new SamlArtifiactIssueClient(endpointIssue, assertionConsumerServiceURL,
				issuer, destination, signingKey, signingCertificate);
       	
        
        
        // The ID is passed to updateArtifact as given. Unlike invalidateSamlArtifactAssertion, it
        // does not go through decodeArtifactId.
        String artifact = issueClient.updateArtifact(artifactId, claimsContent, t);
        
        return artifact;
        
	}
	

	public static SamlArtifiactIssueClient createSamlArtifiactIssueClient(SamlArtifactCache config, STLSoap t) throws Exception {
		
       	KeyStoreCfg ks = config.getKeystore();

         PrivateKey signingKey = (PrivateKey) ks.keyStore().getKey(
                 ks.keyStoreAlias(), ks.keyStorePwd().toCharArray());

         X509Certificate signingCertificate = (X509Certificate) ks.keyStore()
                 .getCertificate(ks.keyStoreAlias());
         
         
     	WSE endpointIssue = config.getEndpointIssue();
     	String issuer = config.getArtifactIssuer();
     	String destination = config.getArtifactDestination();
     	String assertionConsumerServiceURL = config.getArtifactAssertionConsumerServiceUrl();
         
         
        // A new client is built on every call. Nothing is cached, so the keystore is read each
        // time an artifact is issued or deleted.
        SamlArtifiactIssueClient issueClient = new SamlArtifiactIssueClient(endpointIssue, assertionConsumerServiceURL,
				issuer, destination, signingKey, signingCertificate);
       	
		
		return issueClient;
	}


	public static void invalidateSamlArtifactAssertion(SamlArtifactCache config, String artifactId, STLSoap t) throws Exception {
		
		SamlArtifiactIssueClient issueClient = createSamlArtifiactIssueClient(config, t);

		
        // The ID is percent-decoded before deletion, the same way a bare ID is decoded before
        // lookup.
        String artifactIdToUse = decodeArtifactId(artifactId, t);
        
      
        issueClient.deleteArtifact(artifactIdToUse, t);

       
   	}
	
	public static List<String> extractQueryParam(String uriVal, String paramKey) throws URISyntaxException {
		
		// URI.getQuery returns the decoded query, and the URI constructor throws
		// URISyntaxException for malformed input.
		String uriQuery = new URI(uriVal).getQuery();
		
		if(uriQuery == null) {
			
			throw new IllegalArgumentException("uriQuery can not be Null!");
			
		}
		
	// Every pair starting with "key=" is kept, so "a=1&b=2&a=3" with key "a" gives [1, 3]. A
	// missing key gives an empty list.
	return Stream.of(uriQuery.split("&"))	
		.filter(x -> x!=null && x.startsWith(paramKey + "="))
		.map(x -> x.replace(paramKey +"=", ""))
		.collect(Collectors.toList());


	}

	public static String decodeArtifactId(String artifactId, STLSoap t) {
		

		String artifactIdToReturn = artifactId;

		/* Transform to internal format */
		t.info("Given ArtifactId to retrieve: " + artifactId);
		
		// Decoding happens only when a '%' is present, so "abc%3D%3D" becomes "abc==", while an ID
		// with no '%' is returned unchanged, '+' signs included.
		if (artifactId != null && !artifactId.isEmpty() && artifactId.contains("%")) {
		      			
			t.info("ArtifactId contains encoded characters (%)");
		
			t.info("Decode ArtifactId...");
					  		
			// This URLDecoder.decode overload uses the platform default charset and also turns any
			// '+' into a space.
			artifactIdToReturn = URLDecoder.decode(artifactId);

			t.info("ArtifactIdDecoded: " + artifactIdToReturn);

		}
		
		
		return artifactIdToReturn;
		
		
	}
   	
   	
   	
	

}
