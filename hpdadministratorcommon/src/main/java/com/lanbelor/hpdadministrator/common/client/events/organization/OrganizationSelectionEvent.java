/*
 * GWT event that passes the organization chosen for editing to handlers registered under TYPE.
 * dispatch calls onOrganizationSelection with this event.
 */
package com.lanbelor.hpdadministrator.common.client.events.organization;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * Fired when an organization was chosen for editing; the organization edit shows it.
 */
public class OrganizationSelectionEvent extends GwtEvent<OrganizationSelectionEventHandler>
{
	public static final Type<OrganizationSelectionEventHandler> TYPE = new Type<OrganizationSelectionEventHandler>();

	/**
	 * Same reference as passed in, so edits the handler makes through it change the sender's
	 * wrapper too.
	 */
	private FhirObjectWrapper organization = null;

	public OrganizationSelectionEvent(FhirObjectWrapper organization)
	{
		this.organization = organization;
	}

	public FhirObjectWrapper getOrganization()
	{
		return organization;
	}

	@Override
	public Type<OrganizationSelectionEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(OrganizationSelectionEventHandler handler)
	{
		handler.onOrganizationSelection(this);
	}
}
