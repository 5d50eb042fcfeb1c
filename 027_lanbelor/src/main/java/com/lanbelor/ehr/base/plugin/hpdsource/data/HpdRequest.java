package com.lanbelor.ehr.base.plugin.hpdsource.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.util.List;

/**
 * Base for the HPD requests. The XML and the referenced resource list are both null until set, and
 * the list is kept as passed.
 */
public class HpdRequest extends EhrRequestBase {

    //
	// Definition
	//

    private static final long serialVersionUID = 6751141111843768546L;
	
	//the Fhir Object XML as a string
	private String xmlFhirObject = null;

	//the resource id and version id objects
	private List<String> referencedResources = null;

	//
	// Lifecycle
	//

	public HpdRequest() { }

	public HpdRequest(String xmlFhirObject) {
		setXmlFhirObject(xmlFhirObject);
	}

    //
	// Getters and Setters
	//

    //the Fhir Object as a string
	public void setXmlFhirObject(String xmlFhirObject) {
	    this.xmlFhirObject = xmlFhirObject;
    }
	public String getXmlFhirObject() {
		return this.xmlFhirObject;
	}

	//the resource id and version id objects
	public void setReferencedResources(List<String> referencedResources) {
	    this.referencedResources = referencedResources;
    }
	public List<String> getReferencedResources() {
		return this.referencedResources;
	}

    //
	// Debug
	//
	public String toString() {
		// Base request text comes first, then the XML, which prints as "null" when unset.
		// Referenced resources are listed one per line only when the list is non-null and
		// non-empty.
		StringBuffer sb = toStringBaseRequest(this.getClass());
		sb.append(this.xmlFhirObject);
		if(this.referencedResources!=null && this.referencedResources.size()!=0) {
			sb.append("\nreferencedResources:");
        	for (String rr: this.referencedResources) {
				sb.append("\n" + rr);
			}
		}
		return(sb.toString());
	}

}
