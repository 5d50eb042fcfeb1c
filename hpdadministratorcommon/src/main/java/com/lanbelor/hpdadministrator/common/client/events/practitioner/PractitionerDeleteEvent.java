/*
 * GWT event that hands the deleted practitioner's wrapper to handlers registered under TYPE.
 * dispatch calls onPractitionerDelete with this event.
 */
package com.lanbelor.hpdadministrator.common.client.events.practitioner;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * Fired on the shared event bus after a practitioner was deleted; carries the deleted practitioner.
 */
public class PractitionerDeleteEvent extends GwtEvent<PractitionerDeleteEventHandler>
{
	public static final Type<PractitionerDeleteEventHandler> TYPE = new Type<PractitionerDeleteEventHandler>();

	/**
	 * Kept as passed, so the handler gets the same wrapper object the sender held.
	 */
	private FhirObjectWrapper fhirObjectWrapper = null;

	public PractitionerDeleteEvent(FhirObjectWrapper fhirObjectWrapper)
	{
		this.fhirObjectWrapper = fhirObjectWrapper;
	}

	public FhirObjectWrapper getFhirObjectWrapper()
	{
		return fhirObjectWrapper;
	}

	@Override
	public Type<PractitionerDeleteEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(PractitionerDeleteEventHandler handler)
	{
		handler.onPractitionerDelete(this);
	}
}
