/*
 * GWT event that carries a changed healthcare service, its referenced resources and an internal id
 * to handlers registered under TYPE. dispatch calls onHealthcareServiceUpdate with this event.
 */
package com.lanbelor.hpdadministrator.common.client.events.healthcareservice;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import java.util.List;

/**
 * Fired by the healthcare service edit when a changed service was applied; the block holding the internal id takes it over.
 */
public class HealthcareServiceUpdateEvent extends GwtEvent<HealthcareServiceUpdateEventHandler>
{
	public static final Type<HealthcareServiceUpdateEventHandler> TYPE = new Type<HealthcareServiceUpdateEventHandler>();

	private FhirObjectWrapper fhirObjectWrapper = null;

	private List<FhirObjectWrapper> referencedResources = null;

	/**
	 * Stored as passed and only read back through getInternalID; nothing in the event changes it.
	 */
	private String internalID = null;

	public HealthcareServiceUpdateEvent(FhirObjectWrapper fhirObjectWrapper, List<FhirObjectWrapper> referencedResources, String internalID)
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
	public Type<HealthcareServiceUpdateEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(HealthcareServiceUpdateEventHandler handler)
	{
		handler.onHealthcareServiceUpdate(this);
	}
}
