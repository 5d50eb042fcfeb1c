package com.lanbelor.ehr.base.plugin.authorization.request;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtouser.PolicyRequestClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.List;

/**
 * Same user, application and role as SpiritAuthorizationRequest, but it carries a list of policy
 * requests instead of a single one.
 */
public class SpiritAuthorizationMultiRequest extends EhrRequestBase
{
	private static final long serialVersionUID = 7758469558470540319L;
	
	private SpiritUserClientDto user = null;
	private String application = null;
	private String role = null;
	private List<PolicyRequestClientDto> policyRequests = null;

	public SpiritAuthorizationMultiRequest()
	{
	}
	
	/**
	 * This constructor creates a simple request.
	 * @param user Contains of the attribute of a user. 
	 * @param application The ehr module.
	 * @param role The role.
	 * @param policyRequests List of resources and actions, which should be checked.
	 */
	public SpiritAuthorizationMultiRequest(SpiritUserClientDto user, 
			String application, String role, List<PolicyRequestClientDto> policyRequests)
	{
		// Fields are assigned through the setters, so a subclass that overrides a setter also
		// changes what this constructor stores.
		setUser(user);
		setApplication(application);
		setRole(role);
		// The list is stored by reference, not copied. Later changes the caller makes to it show
		// through getPolicyRequest. A null or empty list is accepted unchanged.
		setPolicyRequest(policyRequests);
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
	 * Set the policy requests.
	 * @param policyRequests
	 */
	public void setPolicyRequest(List<PolicyRequestClientDto> policyRequests)
	{
		this.policyRequests = policyRequests;
	}
	
	/**
	 * Get the policy requests.
	 * @return The policy requests.
	 */
	public List<PolicyRequestClientDto> getPolicyRequest()
	{
		return policyRequests;
	}
			
	@Override
	public String toString()
	{
		// Text from toStringBaseRequest comes first. The policy request list is left out of this
		// text.
		StringBuffer buffer = toStringBaseRequest(getClass());
		buffer.append("*** SpiritEhrAuthorizationRequest ***");
		buffer.append("\nUser: ").append(getUser());
		buffer.append("\nApplication: ").append(getApplication());
		buffer.append("\nRole: ").append(getRole());
		return buffer.toString();
	}
}
