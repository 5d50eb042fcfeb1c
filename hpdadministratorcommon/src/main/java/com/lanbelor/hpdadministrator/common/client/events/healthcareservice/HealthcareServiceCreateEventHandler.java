/*
 * Callback that HealthcareServiceCreateEvent.dispatch invokes on each handler registered under
 * that event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.healthcareservice;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link HealthcareServiceCreateEvent}: called when a new healthcare service was applied.
 */
public interface HealthcareServiceCreateEventHandler extends EventHandler
{
	public void onHealthcareServiceCreate(HealthcareServiceCreateEvent event);
}
