/*
 * Search request for one FHIR resource type with an optional result count, sort order, elements
 * string, resources to include and any number of search parameters. Parameters are grouped by
 * name, and each name maps to the values added for it, in the order they were added.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HpdSearchRequest extends EhrRequestBase implements Serializable 
{
	private static final long serialVersionUID = 6751141111843768546L;

	private int count = -1;
	private String resource = null;
	
	/**
	 * Null after the no-argument constructor; it is created by the other constructors or by the
	 * first addParameter.
	 */
	private HashMap<String, List<HpdSearchValue>> parameterList = null;
	private HpdSortValue sortParameter = null;
	private String elements = null;
	
	private HashMap<String, String> includeResourceMap = new HashMap<String, String>();

	
	public HpdSearchRequest() { }
	public HpdSearchRequest(String resource) 
	{
		// Delegates with count -1, the same value the field starts with.
		this(resource, -1);
	}
	public HpdSearchRequest(String resource, int count) 
	{
		parameterList = new HashMap<String, List<HpdSearchValue>>();
		setResource(resource);
		setCount(count);
	}
	
	
	public void setResource(String resource) 
	{		
		this.resource = resource;
	}
	
	/**
	 * Throws instead of returning null, so a missing resource type surfaces when it is read: new
	 * HpdSearchRequest() followed by getResource() fails with this message.
	 */
	public String getResource() throws Exception 
	{
		if(this.resource == null) throw new Exception("Search without resource type is not possible, please set resource!");
		return this.resource;
	}
	
	public void setCount(int count) 
	{
		this.count = count;
	}
	
	public int getCount() 
	{
		return this.count;
	}
	
	/**
	 * Appends rather than replaces: addParameter("name", a) then addParameter("name", b) leaves
	 * [a, b] under "name". The put matters only for a new key, since an existing list is changed
	 * in place.
	 */
	public void addParameter(String key, HpdSearchValue value)
	{
		if(this.parameterList == null) this.parameterList = new HashMap<String, List<HpdSearchValue>>();
		List<HpdSearchValue> searchValues = this.parameterList.get(key);
		if(searchValues == null) searchValues = new ArrayList<HpdSearchValue>();
		searchValues.add(value);
		this.parameterList.put(key, searchValues);
	}
	
	/**
	 * Returns null if the no-argument constructor was used and no parameter was added; otherwise
	 * it returns the live map.
	 */
	public HashMap<String, List<HpdSearchValue>> getParameterMap() 
	{
		return this.parameterList;
	}
	
	public void setSortValue(HpdSortValue sortParameter) 
	{
		this.sortParameter = sortParameter;
	}
	
	public HpdSortValue getHpdSortValue() 
	{
		return this.sortParameter;
	}
	
	public void setElements(String elements) 
	{
		this.elements = elements;
	}
	
	public String getElements() 
	{
		return this.elements;
	}
	
	public void setIncludeResourceMap(HashMap<String, String> includeResourceMap) 
	{
		this.includeResourceMap = includeResourceMap;
	}
	
	public void addIncludeResource(String include, String resource) 
	{
		this.includeResourceMap.put(include, resource);
	}
	
	public HashMap<String, String> getIncludeResourceMap() 
	{
		return this.includeResourceMap;
	}
	
	@Override
	public String toString() 
	{
		StringBuffer sb = super.toStringBaseRequest( this.getClass() );
		return sb.toString();
	}
}
