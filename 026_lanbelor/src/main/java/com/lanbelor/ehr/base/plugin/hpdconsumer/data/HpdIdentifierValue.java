/*
 * Identifier value for a search parameter: an optional system together with the identifier. As an
 * HpdSearchValue subtype it can be passed to HpdSearchRequest.addParameter.
 */
package com.lanbelor.ehr.base.plugin.hpdconsumer.data;

import java.io.Serializable;

public class HpdIdentifierValue extends HpdSearchValue implements Serializable 
{
	private static final long serialVersionUID = -6513413509561671633L;
		
	private String system;
	private String identifier;

	
	public HpdIdentifierValue() { }
	/**
	 * The one-argument form leaves system null.
	 */
	public HpdIdentifierValue(String identifier) 
	{
		setIdentifier(identifier);
	}
	public HpdIdentifierValue(String system ,String identifier) 
	{
		setSystem(system);
		setIdentifier(identifier);
	}
	
	public void setSystem(String system) 
	{
		this.system = system;
	}

	public String getSystem() 
	{
		return this.system;
	}
	
	public void setIdentifier(String identifier) 
	{
		this.identifier = identifier;
	}

	public String getIdentifier() 
	{
		return this.identifier;
	}
	
}
