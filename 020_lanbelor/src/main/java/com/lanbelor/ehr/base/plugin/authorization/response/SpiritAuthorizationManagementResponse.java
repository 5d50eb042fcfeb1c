/*
 * Carries the result of a management query as an array of module-role entries and renders it as
 * text. The constructor and setter store the array reference as given, and the getter returns that
 * same reference. toString walks each entry, printing its module followed by one tab-indented line
 * per role.
 */
package com.lanbelor.ehr.base.plugin.authorization.response;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.melvitro.cldtouser.PolicyModuleRolesClientDto;

public class SpiritAuthorizationManagementResponse extends EhrResponseBase
{
	private static final long serialVersionUID = -2843130892287661244L;
	
	/**
	 * Null until set, in which case toString prints only the header line.
	 */
	private PolicyModuleRolesClientDto[] module_roles = null;

	public SpiritAuthorizationManagementResponse()
	{
	}
	
	/**
	 * This constructor creates the response. 
	 * @param module_roles
	 */
	public SpiritAuthorizationManagementResponse(PolicyModuleRolesClientDto[] module_roles)
	{
		setPolicyModuleRoles(module_roles);
	}
	
	/**
	 * Set the Policy module roles.
	 * @param module_roles
	 */
	public void setPolicyModuleRoles(PolicyModuleRolesClientDto[] module_roles)
	{
		this.module_roles = module_roles;
	}
	
	/**
	 * Get the Policy module roles.
	 * @return The Policy module roles
	 */
	public PolicyModuleRolesClientDto[] getPolicyModuleRoles()
	{
		return module_roles;
	}
	
	@Override
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("*** SpiritAuthorizationManagementResponse ***\n");
		if(module_roles != null)
		{
			// Each element and its getRoles() array must be non-null here; for example, one module
			// "m" with roles r1 and r2 yields the header, then "Module m", a newline and a space,
			// then a tab-prefixed line for r1 and one for r2.
			for(int i=0; i<module_roles.length; i++)
			{
				buffer.append("Module ").append(module_roles[i].getModule()).append("\n ");
				for(int x=0; x<module_roles[i].getRoles().length; x++)
				{
					buffer.append("\t").append(module_roles[i].getRoles()[x]).append("\n");
				}
			}
		}
		return buffer.toString();
	}
}
