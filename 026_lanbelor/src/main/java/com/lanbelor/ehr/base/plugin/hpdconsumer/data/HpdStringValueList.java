/*
 * Holds alternative string values for one search parameter in a list that is never null. The list
 * starts empty, setValue replaces it with a new copy, and addValue appends, duplicates included.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Several alternative string values for one parameter, sent comma-separated (any of them matches).
 */
public class HpdStringValueList extends HpdSearchValue implements Serializable 
{
	private static final long serialVersionUID = 4977186262180123950L;

	private ArrayList<String> value = new ArrayList<String>();

	
	public HpdStringValueList() { }
	public HpdStringValueList(List<String> value) 
	{
		setValue(value);
	}
	
	/**
	 * Copies the given values; null leaves the list empty.
	 */
	public void setValue(List<String> value) 
	{
		// Because of the copy, later changes to the caller's list do not reach this one. getValue
		// returns the internal list itself, so changes made through it do.
		this.value = new ArrayList<String>();
		if(value != null) this.value.addAll(value);
	}
	
	public void addValue(String value) 
	{
		this.value.add(value);
	}

	public List<String> getValue() 
	{
		return this.value;
	}
	
}
