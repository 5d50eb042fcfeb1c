/*
 * GWT event that opens a healthcare service in the edit view. It carries the service, the
 * resources it references and an internal id, and dispatch passes it to
 * onHealthcareServiceSelection. The constructor stores all three values as given.
 */
package com.lanbelor.hpdadministrator.common.client.events.healthcareservice;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import java.util.List;

/**
 * Fired by an organization's healthcare service block when a service is opened (internal id set) or created (internal id null); the healthcare service edit shows it with its referenced resources.
 */
public class HealthcareServiceSelectionEvent extends GwtEvent<HealthcareServiceSelectionEventHandler>
{
	public static final Type<HealthcareServiceSelectionEventHandler> TYPE = new Type<HealthcareServiceSelectionEventHandler>();

	private FhirObjectWrapper fhirObjectWrapper = null;

	private List<FhirObjectWrapper> referencedResources = null;

	/**
	 * Null is a legal value here and is kept as null; the handler has to test for it before using
	 * the id.
	 */
	private String internalID = null;

	public HealthcareServiceSelectionEvent(FhirObjectWrapper fhirObjectWrapper, List<FhirObjectWrapper> referencedResources, String internalID)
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
	public Type<HealthcareServiceSelectionEventHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(HealthcareServiceSelectionEventHandler handler)
	{
		handler.onHealthcareServiceSelection(this);
	}
}
