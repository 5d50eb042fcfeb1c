/*
 * Request type shared by addResource and updateResource: the FHIR XML string kept by HpdRequest,
 * plus a versioning-ignored flag that is false unless set.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.data;

public class HpdSourceRequest extends HpdRequest {

    //
	// Definition
	//
	
	private static final long serialVersionUID = -4728140242079654225L;

	private boolean isVersioningIgnored          = false;

    //
	// Lifecycle
	//

	public HpdSourceRequest() { }

	public HpdSourceRequest(String xmlFhirObject) {
    	// Delegates with false, so a request built from XML alone keeps the same flag value as one
    	// built with no arguments.
    	this(xmlFhirObject, false);
    }

	public HpdSourceRequest(String xmlFhirObject, boolean isVersioningIgnored) {
       super(xmlFhirObject);
	   setIsVersioningIgnored(isVersioningIgnored);
    }

    //
	// Getters and Setters
	//

	public boolean isVersioningIgnored()                  { return(isVersioningIgnored); }
	public void    setIsVersioningIgnored(boolean f)      { isVersioningIgnored = f; }

}
