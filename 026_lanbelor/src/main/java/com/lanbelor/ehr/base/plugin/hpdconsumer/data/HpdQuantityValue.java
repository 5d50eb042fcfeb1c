/*
 * Holds a quantity search value as text plus an optional unit. The constructors only call the
 * setters, so the one-argument form leaves unit null, and the value is never parsed or checked as
 * a number.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import java.io.Serializable;

/**
 * Quantity search value: a number as text and an optional unit. Without a unit any unit matches.
 */
public class HpdQuantityValue extends HpdSearchValue implements Serializable 
{
	private static final long serialVersionUID = -7419863064420813514L;

	private String value;
	private String unit;

	
	public HpdQuantityValue() { }
	public HpdQuantityValue(String value) 
	{
		setValue(value);
	}
	public HpdQuantityValue(String value, String unit) 
	{
		setValue(value);
		setUnit(unit);
	}
	
	public void setValue(String value) 
	{
		this.value = value;
	}

	public String getValue() 
	{
		return this.value;
	}
	
	public void setUnit(String unit) 
	{
		this.unit = unit;
	}

	public String getUnit() 
	{
		return this.unit;
	}
	
}
