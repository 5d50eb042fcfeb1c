/*
 * GWT event that reports a deleted healthcare service to handlers registered under TYPE. It
 * carries the service, its referenced resources and an internal id, and dispatch passes it to
 * onHealthcareServiceDelete.
 */
package com.lanbelor.hpdadministrator.common.client.events.healthcareservice;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import java.util.List;

/**
 * Fired by the healthcare service edit when a service was deleted; the block holding the internal id drops it.
 */
public class HealthcareServiceDeleteEvent extends GwtEvent<HealthcareServiceDeleteEventHandler>
{
	public static final Type<HealthcareServiceDeleteEventHandler> TYPE = new Type<HealthcareServiceDeleteEventHandler>();

	private FhirObjectWrapper fhirObjectWrapper = null;

	private List<FhirObjectWrapper> referencedResources = null;

	/**
	 * Plain string passed through unchanged; the event neither checks it nor generates it, so it
	 * may be null if the sender passes null.
	 */
	private String internalID = null;

	public HealthcareServiceDeleteEvent(FhirObjectWrapper fhirObjectWrapper, List<FhirObjectWrapper> referencedResources, String internalID)
	{
		this.fhirObjectWrapper = fhirObjectWrapper;
		this.referencedResources = referencedResources;
		this.internalID = internalID;
	}

	public FhirObjectWrapper getFhirObjectWrapper()
	{
		return fhirObjectWrapper;
	}

	public List<FhirObjectWrapper> getReferencedResources()
	{
		return referencedResources;
	}

	public String getInternalID()
	{
		return internalID;
	}

	@Override
	public Type<HealthcareServiceDeleteEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(HealthcareServiceDeleteEventHandler handler)
	{
		handler.onHealthcareServiceDelete(this);
	}
}
