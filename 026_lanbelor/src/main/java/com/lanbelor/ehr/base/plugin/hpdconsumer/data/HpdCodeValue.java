/*
 * Holds a code search value and its optional system as two plain fields. The constructors only
 * call the setters, so the one-argument form leaves system null and the no-argument form leaves
 * both null. Neither value is checked.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import java.io.Serializable;

/**
 * Token (code) search value. system is optional and stays null with the one-argument constructor,
 * then only the code is searched.
 */
public class HpdCodeValue extends HpdSearchValue implements Serializable 
{
	private static final long serialVersionUID = 2785032318405437271L;

	private String system;
	private String code;

	
	public HpdCodeValue() { }
	public HpdCodeValue(String code) 
	{
		setCode(code);
	}
	public HpdCodeValue(String system, String code) 
	{
		setSystem(system);
		setCode(code);
	}
	
	public void setSystem(String system) 
	{
		this.system = system;
	}

	public String getSystem() 
	{
		return this.system;
	}
	
	public void setCode(String code) 
	{
		this.code = code;
	}

	public String getCode() 
	{
		return this.code;
	}
	
}
