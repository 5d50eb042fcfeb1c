/*
 * GWT event that hands the deleted organization's wrapper to handlers registered under TYPE.
 * dispatch calls onOrganizationDelete with this event.
 */
package com.lanbelor.hpdadministrator.common.client.events.organization;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * Fired on the shared event bus after an organization was deleted; carries the deleted organization.
 */
public class OrganizationDeleteEvent extends GwtEvent<OrganizationDeleteEventHandler>
{
	public static final Type<OrganizationDeleteEventHandler> TYPE = new Type<OrganizationDeleteEventHandler>();

	/**
	 * Kept exactly as the constructor received it; getOrganization returns this same reference.
	 */
	private FhirObjectWrapper organization = null;

	public OrganizationDeleteEvent(FhirObjectWrapper organization)
	{
		this.organization = organization;
	}

	public FhirObjectWrapper getOrganization()
	{
		return organization;
	}

	@Override
	public Type<OrganizationDeleteEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(OrganizationDeleteEventHandler handler)
	{
		handler.onOrganizationDelete(this);
	}
}
