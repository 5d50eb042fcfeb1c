/*
 * Request type for deleteResource; it adds no fields and hands the FHIR XML string to HpdRequest.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.data;

public class HpdDeleteRequest extends HpdRequest{

	//
	// Definition
	//
	
    private static final long serialVersionUID = 3741546397462328505L;

    //
	// Lifecycle
	//

	public HpdDeleteRequest() { }

	public HpdDeleteRequest(String xmlFhirObject) { super(xmlFhirObject); }
}
