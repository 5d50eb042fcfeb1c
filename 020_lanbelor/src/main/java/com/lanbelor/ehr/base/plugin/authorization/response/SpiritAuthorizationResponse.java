package com.lanbelor.ehr.base.plugin.authorization.response;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * This class represents the response of a validation of access rights.
 *
 */
public class SpiritAuthorizationResponse extends EhrResponseBase
{
	private static final long serialVersionUID = 9159386955380961015L;
	
	private String resource = null;
	private String action = null;
	/**
	 * Defaults to false, so a response built with the no-argument constructor reports access as
	 * denied.
	 */
	private boolean allowed = false;

	public SpiritAuthorizationResponse()
	{
	}
	
	/**
	 * This constructor creates a simple response.
	 * @param allowed this is the answer
	 */
	public SpiritAuthorizationResponse(boolean allowed)
	{
		// Resource and action stay null, so toString prints only the Allowed part.
		this(null, null, allowed);
	}
	
	/**
	 * This constructor creates a simple response.
	 * @param resource  Contains of the attribute of a resource.
	 * @param action Contains of the attribute of an action.
	 * @param allowed this is the answer
	 */
	public SpiritAuthorizationResponse(String resource, String action, boolean allowed)
	{
		// Fields are assigned through the setters, so a subclass that overrides a setter also
		// changes what this constructor stores.
		setResource(resource);
		setAction(action);
		setAllowed(allowed);
	}
	
	/**
	 * Set the resource attribute.
	 * @param resource
	 */
	public void setResource(String resource)
	{
		this.resource = resource;
	}
	
	/**
	 * Get the resource attribute.
	 * @return The resource attribute.
	 */
	public String getResource()
	{
		return resource;
	}
	
	/**
	 * Set the action attribute.
	 * @param action
	 */
	public void setAction(String action)
	{
		this.action = action;
	}
	
	/**
	 * Get the action attribute.
	 * @return The action attribute.
	 */
	public String getAction()
	{
		return action;
	}
	
	/**
	 * Set whether access is allowed.
	 * @param allowed
	 */
	public void setAllowed(boolean allowed)
	{
		this.allowed = allowed;
	}
	
	/**
	 * Get whether access is allowed.
	 * @return true if access is allowed.
	 */
	public boolean isAllowed()
	{
		return allowed;
	}
	
	@Override
	public String toString()
	{
		StringBuilder buffer  = toStringBaseRsp(getClass());
		buffer.append("*** SpiritAuthorizationResponse ***\n");
		// A null resource or action is left out. The parts are appended with no separator between
		// them.
		if (getResource() != null)
			buffer.append("Resource: ").append(getResource());
		if (getAction() != null)
			buffer.append("Action: ").append(getAction());
		buffer.append("Allowed: ").append(allowed);

		return buffer.toString();
	}
}
