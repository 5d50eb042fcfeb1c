package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import java.io.Serializable;

/**
 * Sort instruction for a search: the parameter to sort by and its direction.
 */
public class HpdSortValue implements Serializable 
{
	private static final long serialVersionUID = 123207073591933119L;

	private String sortParameter = null;
	/**
	 * True by default, so the no-argument constructor yields an ascending sort with a null
	 * parameter.
	 */
	private boolean isAscending = true;
	
	
	public HpdSortValue() { }
	public HpdSortValue(String sortParameter, boolean isAscending) 
	{
		setSortParameter(sortParameter);
		setIsAscending(isAscending);
	}
	
	public void setSortParameter(String sortParameter) 
	{
		this.sortParameter = sortParameter;
	}
	
	public String getSortParameter() 
	{
		return this.sortParameter;
	}
	
	public void setIsAscending(boolean isAscending) 
	{
		this.isAscending = isAscending;
	}
	
	public boolean isAscending() 
	{
		return this.isAscending;
	}
	
}
