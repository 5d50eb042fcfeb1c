/*
 * Payload-free GWT event that signals a practitioner creation. Handlers registered under TYPE
 * receive it through onPractitionerCreate.
 */
package com.lanbelor.hpdadministrator.common.client.events.practitioner;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired on the shared event bus after a practitioner was created.
 */
public class PractitionerCreateEvent extends GwtEvent<PractitionerCreateEventHandler>
{
	public static final Type<PractitionerCreateEventHandler> TYPE = new Type<PractitionerCreateEventHandler>();

	public PractitionerCreateEvent()
	{
	}

	@Override
	public Type<PractitionerCreateEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(PractitionerCreateEventHandler handler)
	{
		handler.onPractitionerCreate(this);
	}
}
