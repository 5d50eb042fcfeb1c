/*
 * GWT event that hands the written organization to handlers registered under TYPE. dispatch calls
 * onOrganizationUpdate with this event.
 */
package com.lanbelor.hpdadministrator.common.client.events.organization;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * Fired on the shared event bus after an organization was updated; carries the written organization (null when only its referenced resources changed).
 */
public class OrganizationUpdateEvent extends GwtEvent<OrganizationUpdateEventHandler>
{
	public static final Type<OrganizationUpdateEventHandler> TYPE = new Type<OrganizationUpdateEventHandler>();

	/**
	 * May be null, as the class comment describes, so a handler must check it before use.
	 */
	private FhirObjectWrapper organization = null;

	public OrganizationUpdateEvent(FhirObjectWrapper organization)
	{
		this.organization = organization;
	}

	public FhirObjectWrapper getOrganization()
	{
		return organization;
	}

	@Override
	public Type<OrganizationUpdateEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(OrganizationUpdateEventHandler handler)
	{
		handler.onOrganizationUpdate(this);
	}
}
