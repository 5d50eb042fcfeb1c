package com.lanbelor.ehr.base.plugin.authorization.request;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtouser.SpiritOrganisationClientDto;

/**
 * Request naming an organisation and a module name. Both fields stay null after the no-argument
 * constructor, and neither the constructor nor the setters reject null.
 */
public class SpiritAuthorizationManagementRequest extends EhrRequestBase
{
	private static final long serialVersionUID = -8932479469466818346L;

	private SpiritOrganisationClientDto organisation = null;
	private String module_name = null;

	public SpiritAuthorizationManagementRequest()
	{
	}
	
	/**
	 * This constructor creates the request. 
	 * @param organisation
	 * @param module_name
	 */
	public SpiritAuthorizationManagementRequest(SpiritOrganisationClientDto organisation, String module_name)
	{
		setOrganisation(organisation);
		setModuleName(module_name);
	}
	
	/**
	 * Set the organisation.
	 * @param organisation
	 */
	public void setOrganisation(SpiritOrganisationClientDto organisation)
	{
		this.organisation = organisation;
	}
	
	/**
	 * Get the organisation.
	 * @return The organisation
	 */
	public SpiritOrganisationClientDto getOrganisation()
	{
		return organisation;
	}
	
	/**
	 * Set the module name.
	 * @param module_name
	 */
	public void setModuleName(String module_name)
	{
		this.module_name = module_name;
	}
	
	/**
	 * Get the module name.
	 * @return The module name
	 */
	public String getModuleName()
	{
		return module_name;
	}
			
	@Override
	public String toString()
	{
		// No base-request text is prepended here, unlike the other requests. A null organisation
		// or module name prints as "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("*** SpiritAuthorizationManagementRequest ***");
		buffer.append("\nOrganization: ").append(getOrganisation());
		buffer.append("\nModuleName: ").append(getModuleName());
		return buffer.toString();
	}
}
