/*
 * Payload-free GWT event that only signals an organization creation. Handlers registered under
 * TYPE receive it through onOrganizationCreate.
 */
package com.lanbelor.hpdadministrator.common.client.events.organization;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired on the shared event bus after an organization was created.
 */
public class OrganizationCreateEvent extends GwtEvent<OrganizationCreateEventHandler>
{
	public static final Type<OrganizationCreateEventHandler> TYPE = new Type<OrganizationCreateEventHandler>();

	/**
	 * The event holds no data; a handler that needs the new organization must get it some other
	 * way.
	 */
	public OrganizationCreateEvent()
	{
	}

	@Override
	public Type<OrganizationCreateEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(OrganizationCreateEventHandler handler)
	{
		handler.onOrganizationCreate(this);
	}
}
