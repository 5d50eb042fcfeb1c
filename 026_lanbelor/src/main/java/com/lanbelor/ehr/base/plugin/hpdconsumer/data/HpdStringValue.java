/*
 * Holds one string search value; the constructors only set it, without trimming or checks, and the
 * no-argument form leaves it null.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import java.io.Serializable;

/**
 * String search value; the server matches it as a prefix unless the parameter carries a modifier
 * such as :exact.
 */
public class HpdStringValue extends HpdSearchValue implements Serializable 
{
	private static final long serialVersionUID = -3320415129815106409L;

	private String value;

	
	public HpdStringValue() { }
	public HpdStringValue(String value) 
	{
		setValue(value);
	}
	
	public void setValue(String value) 
	{
		this.value = value;
	}

	public String getValue() 
	{
		return this.value;
	}
	
}
