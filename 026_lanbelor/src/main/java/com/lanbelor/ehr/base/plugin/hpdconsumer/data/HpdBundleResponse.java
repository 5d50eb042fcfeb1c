/*
 * Holds one FHIR bundle as text, the FHIR version it belongs to, and a map of included resources
 * keyed by reference name. toString returns the bundle text itself, or null when none was set.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.io.Serializable;
import java.util.HashMap;

public class HpdBundleResponse extends EhrResponseBase implements Serializable 
{	
	private static final long serialVersionUID = -1105822743497602140L;
	
	private String bundle = null;
	private String fhirVersion = null;
	
	/**
	 * Starts empty; setIncludeResource replaces the map object rather than copying its entries.
	 */
	private HashMap<String, String> includeResourceMap = new HashMap<String, String>();
	
	
	public HpdBundleResponse() { }
	public HpdBundleResponse(String bundle, String fhirVersion) 
	{
		setBundle(bundle);
		setFhirVersion(fhirVersion);
	}
	/**
	 * A null includeResourceMap is stored as given, and a later addIncludeResource then throws
	 * NullPointerException.
	 */
	public HpdBundleResponse(String bundle, String fhirVersion, HashMap<String, String> includeResourceMap) 
	{
		setBundle(bundle);
		setFhirVersion(fhirVersion);
		setIncludeResource(includeResourceMap);
	}
	
	public void setBundle(String bundle) 
	{
		this.bundle = bundle;
	}
	
	public String getBundle() 
	{
		return this.bundle;
	}
	
	public void setFhirVersion(String fhirVersion) 
	{
		this.fhirVersion = fhirVersion;
	}
	
	public String getFhirVersion() 
	{
		return this.fhirVersion;
	}
	
	public void setIncludeResource(HashMap<String, String> includeResourceMap) 
	{
		this.includeResourceMap = includeResourceMap;
	}
	
	public void addIncludeResource(String referenceName, String referencedResource) 
	{
		this.includeResourceMap.put(referenceName, referencedResource);
	}
	
	/**
	 * Returns the stored map, not a copy.
	 */
	public HashMap<String, String> getIncludeResourceMap() 
	{
		return this.includeResourceMap;
	}
	
	@Override
	public String toString() 
	{
		return this.bundle;
	}
}
