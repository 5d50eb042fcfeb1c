/*
 * Request for getResourceReferencedBy. It names the resource type to fetch, the referenced
 * resource type and its id, and optionally a result count, an elements string and resources to
 * include. Unlike HpdSearchRequest it has no parameter map, and none of its getters validates its
 * fields.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.io.Serializable;
import java.util.HashMap;

public class HpdResourceRequest extends EhrRequestBase implements Serializable 
{
	private static final long serialVersionUID = 2496579364856465034L;
	
	/**
	 * Defaults to -1, the same default HpdSearchRequest uses; nothing here rejects zero or
	 * negative values.
	 */
	private int count = -1;
	private String resource = null;
	private String referenceResource = null;
	private String refernceId = null;
	private String elements = null;
		
	private HashMap<String, String> includeResourceMap = new HashMap<String, String>();
	
	
	public HpdResourceRequest() { }
	/**
	 * A null includeResourceMap is replaced by an empty map, so addIncludeResource works after
	 * this constructor. Elements and count keep their defaults.
	 */
	public HpdResourceRequest(String resource, String referenceResource, String refernceId, HashMap<String, String> includeResourceMap) 
	{
		setResource(resource);
		setReferenceResource(referenceResource);
		setReferenceId(refernceId);
		if(includeResourceMap == null) includeResourceMap = new HashMap<String, String>();
		setIncludeResourceMap(includeResourceMap);
	}
	
	public void setResource(String resource) 
	{
		this.resource = resource;
	}
	
	public String getResource() 
	{
		return this.resource;
	}
	
	public void setReferenceResource(String referenceResource) 
	{
		this.referenceResource = referenceResource;
	}
	
	public String getReferenceResource() 
	{
		return this.referenceResource;
	}
	
	public void setReferenceId(String refernceId) 
	{
		this.refernceId = refernceId;
	}

	public String getReferenceId() 
	{
		return this.refernceId;
	}
	
	public void setElements(String elements) 
	{
		this.elements = elements;
	}

	public String getElements() 
	{
		return this.elements;
	}
	
	/**
	 * Unlike the constructor, this setter stores null as given.
	 */
	public void setIncludeResourceMap(HashMap<String, String> includeResourceMap) 
	{
		this.includeResourceMap = includeResourceMap;
	}
	
	/**
	 * Each include key holds one resource, so adding the same include twice keeps only the last
	 * one.
	 */
	public void addIncludeResource(String include, String resource) 
	{
		this.includeResourceMap.put(include, resource);
	}
	
	public HashMap<String, String> getIncludeResourceMap() 
	{
		return this.includeResourceMap;
	}
	
	public void setCount(int count) 
	{
		this.count = count;
	}
	
	public int getCount() 
	{
		return this.count;
	}
	
	@Override
	public String toString() 
	{
		StringBuffer sb = super.toStringBaseRequest( this.getClass() );
		return sb.toString();
	}
}
