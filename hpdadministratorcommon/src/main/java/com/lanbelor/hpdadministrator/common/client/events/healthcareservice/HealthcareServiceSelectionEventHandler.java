/*
 * Callback that HealthcareServiceSelectionEvent.dispatch invokes on each handler registered under
 * that event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.healthcareservice;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link HealthcareServiceSelectionEvent}: called when a healthcare service was opened for editing.
 */
public interface HealthcareServiceSelectionEventHandler extends EventHandler
{
	public void onHealthcareServiceSelection(HealthcareServiceSelectionEvent event);
}
