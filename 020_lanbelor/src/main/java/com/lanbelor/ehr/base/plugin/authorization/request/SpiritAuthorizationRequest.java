package com.lanbelor.ehr.base.plugin.authorization.request;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtouser.PolicyRequestClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * A SpiritAuthorizationRequest contains all information to check a given resource.
 *
 */
public class SpiritAuthorizationRequest extends EhrRequestBase
{
	private static final long serialVersionUID = 7758469558470540319L;
	
	private SpiritUserClientDto user = null;
	private String application = null;
	private String role = null;
	private PolicyRequestClientDto policyRequest = null;

	/**
	 * Every field stays null until a setter or the other constructor fills it.
	 */
	public SpiritAuthorizationRequest()
	{
	}
	
	/**
	 * This constructor creates a simple request.
	 * @param user Contains of the attribute of a user. 
	 * @param application The ehr module.
	 * @param role The role.
	 * @param policyRequest The resource and action, which should be checked.
	 */
	public SpiritAuthorizationRequest(SpiritUserClientDto user, 
			String application, String role, PolicyRequestClientDto policyRequest)
	{
		// Fields are assigned through the setters, so a subclass that overrides a setter also
		// changes what this constructor stores.
		setUser(user);
		setApplication(application);
		setRole(role);
		setPolicyRequest(policyRequest);
	}
	
	/**
	 * Set the user attributes.
	 * @param user
	 */
	public void setUser(SpiritUserClientDto user)
	{
		this.user = user;
	}
	
	/**
	 * Get the user attributes.
	 * @return The user attributes
	 */
	public SpiritUserClientDto getUser()
	{
		return user;
	}
	
	/**
	 * Set the application.
	 * @param application
	 */
	public void setApplication(String application)
	{
		this.application = application;
	}
	
	/**
	 * Get the application.
	 * @return The application
	 */
	public String getApplication()
	{
		return application;
	}
	
	/**
	 * Set the user-role.
	 * @param role
	 */
	public void setRole(String role)
	{
		this.role = role;
	}
	
	/**
	 * Get the user-role.
	 * @return The user-role
	 */
	public String getRole()
	{
		return role;
	}
	
	/**
	 * Set a policy request.
	 * @param policyRequest
	 */
	public void setPolicyRequest(PolicyRequestClientDto policyRequest)
	{
		// A null policy request is stored as given. Nothing here checks for it.
		this.policyRequest = policyRequest;
	}
	
	/**
	 * Get the policy request.
	 * @return The policy request.
	 */
	public PolicyRequestClientDto getPolicyRequest()
	{
		return policyRequest;
	}
			
	@Override
	public String toString()
	{
		// Text from toStringBaseRequest comes first. The policy request is left out, so two
		// requests that differ only in resource or action print the same.
		StringBuffer buffer = toStringBaseRequest(getClass());
		buffer.append("*** SpiritEhrAuthorizationRequest ***");
		buffer.append("\nUser: ").append(getUser());
		buffer.append("\nApplication: ").append(getApplication());
		buffer.append("\nRole: ").append(getRole());
		return buffer.toString();
	}
}
