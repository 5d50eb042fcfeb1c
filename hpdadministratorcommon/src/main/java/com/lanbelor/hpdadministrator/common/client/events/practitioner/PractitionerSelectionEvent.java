/*
 * GWT event that passes the practitioner chosen for editing to handlers registered under TYPE.
 * dispatch calls onPractitionerSelection with this event.
 */
package com.lanbelor.hpdadministrator.common.client.events.practitioner;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

/**
 * Fired when a practitioner was chosen for editing; the practitioner edit shows it.
 */
public class PractitionerSelectionEvent extends GwtEvent<PractitionerSelectionEventHandler>
{
	public static final Type<PractitionerSelectionEventHandler> TYPE = new Type<PractitionerSelectionEventHandler>();

	/**
	 * Same reference as passed in; changes the handler makes through it are visible to the sender.
	 */
	private FhirObjectWrapper fhirObjectWrapper = null;

	public PractitionerSelectionEvent(FhirObjectWrapper fhirObjectWrapper)
	{
		this.fhirObjectWrapper = fhirObjectWrapper;
	}

	public FhirObjectWrapper getFhirObjectWrapper()
	{
		return fhirObjectWrapper;
	}

	@Override
	public Type<PractitionerSelectionEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(PractitionerSelectionEventHandler handler)
	{
		handler.onPractitionerSelection(this);
	}
}
