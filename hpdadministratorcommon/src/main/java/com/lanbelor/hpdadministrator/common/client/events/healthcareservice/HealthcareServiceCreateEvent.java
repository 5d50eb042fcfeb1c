/*
 * GWT event that carries a newly applied healthcare service and the resources it references to
 * every handler registered under TYPE. dispatch hands the event to onHealthcareServiceCreate, and
 * the handler reads both values back through the getters.
 */
package com.lanbelor.hpdadministrator.common.client.events.healthcareservice;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import java.util.List;

/**
 * Fired by the healthcare service edit when a new service was applied; the block that asked for it takes it over.
 */
public class HealthcareServiceCreateEvent extends GwtEvent<HealthcareServiceCreateEventHandler>
{
	/**
	 * One shared type key for this event class; only handlers added to the bus under this key
	 * receive it.
	 */
	public static final Type<HealthcareServiceCreateEventHandler> TYPE = new Type<HealthcareServiceCreateEventHandler>();

	private FhirObjectWrapper fhirObjectWrapper = null;

	/**
	 * Stored as given, with no copy and no null check, so the handler sees the same list the
	 * sender built.
	 */
	private List<FhirObjectWrapper> referencedResources = null;

	public HealthcareServiceCreateEvent(FhirObjectWrapper fhirObjectWrapper, List<FhirObjectWrapper> referencedResources)
	{
		this.fhirObjectWrapper = fhirObjectWrapper;
		this.referencedResources = referencedResources;
	}

	public FhirObjectWrapper getFhirObjectWrapper()
	{
		return fhirObjectWrapper;
	}

	public List<FhirObjectWrapper> getReferencedResources()
	{
		return referencedResources;
	}

	@Override
	public Type<HealthcareServiceCreateEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(HealthcareServiceCreateEventHandler handler)
	{
		handler.onHealthcareServiceCreate(this);
	}
}
