/*
 * Payload-free GWT event telling handlers registered under TYPE to forget a previous organization
 * selection. dispatch calls onOrganizationSelectionReset.
 */
package com.lanbelor.hpdadministrator.common.client.events.organization;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when an organization search becomes active, so that listeners can drop a former selection.
 */
public class OrganizationSelectionResetEvent extends GwtEvent<OrganizationSelectionResetEventHandler>
{
	public static final Type<OrganizationSelectionResetEventHandler> TYPE = new Type<OrganizationSelectionResetEventHandler>();

	public OrganizationSelectionResetEvent()
	{
	}

	@Override
	public Type<OrganizationSelectionResetEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(OrganizationSelectionResetEventHandler handler)
	{
		handler.onOrganizationSelectionReset(this);
	}
}
