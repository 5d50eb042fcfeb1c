/*
 * Callback that PractitionerUpdateEvent.dispatch invokes on each handler registered under that
 * event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.practitioner;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link PractitionerUpdateEvent}: called after a practitioner was updated.
 */
public interface PractitionerUpdateEventHandler extends EventHandler
{
	public void onPractitionerUpdate(PractitionerUpdateEvent event);
}
