/*
 * Callback that HealthcareServiceDeleteEvent.dispatch invokes on each handler registered under
 * that event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.healthcareservice;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link HealthcareServiceDeleteEvent}: called when a healthcare service was deleted.
 */
public interface HealthcareServiceDeleteEventHandler extends EventHandler
{
	public void onHealthcareServiceDelete(HealthcareServiceDeleteEvent event);
}
