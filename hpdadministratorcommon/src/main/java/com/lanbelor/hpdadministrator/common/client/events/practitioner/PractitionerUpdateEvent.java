/*
 * GWT event that hands the written practitioner to handlers registered under TYPE. dispatch calls
 * onPractitionerUpdate with this event.
 */
package com.lanbelor.hpdadministrator.common.client.events.practitioner;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * Fired on the shared event bus after a practitioner was updated; carries the written practitioner (null when only its referenced resources changed).
 */
public class PractitionerUpdateEvent extends GwtEvent<PractitionerUpdateEventHandler>
{
	public static final Type<PractitionerUpdateEventHandler> TYPE = new Type<PractitionerUpdateEventHandler>();

	/**
	 * May be null, as the class comment describes, so a handler must check it before reading from
	 * it.
	 */
	private FhirObjectWrapper fhirObjectWrapper = null;

	public PractitionerUpdateEvent(FhirObjectWrapper fhirObjectWrapper)
	{
		this.fhirObjectWrapper = fhirObjectWrapper;
	}

	public FhirObjectWrapper getFhirObjectWrapper()
	{
		return fhirObjectWrapper;
	}

	@Override
	public Type<PractitionerUpdateEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(PractitionerUpdateEventHandler handler)
	{
		handler.onPractitionerUpdate(this);
	}
}
