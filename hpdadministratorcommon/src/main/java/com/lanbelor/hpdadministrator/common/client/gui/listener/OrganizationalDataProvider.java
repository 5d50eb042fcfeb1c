package com.lanbelor.hpdadministrator.common.client.gui.listener;

/**
 * Tells resource lists which organization the logged-in user belongs to, when their choices are
 * to be restricted to it.
 */
public interface OrganizationalDataProvider
{
	/**
	 * @return the name of the login organization, or null when the choices are not restricted
	 */
	public String getLoginOrganizationName();
}
