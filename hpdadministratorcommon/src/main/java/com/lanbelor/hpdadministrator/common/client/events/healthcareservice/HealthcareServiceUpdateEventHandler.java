/*
 * Callback that HealthcareServiceUpdateEvent.dispatch invokes on each handler registered under
 * that event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.healthcareservice;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link HealthcareServiceUpdateEvent}: called when a changed healthcare service was applied.
 */
public interface HealthcareServiceUpdateEventHandler extends EventHandler
{
	public void onHealthcareServiceUpdate(HealthcareServiceUpdateEvent event);
}
