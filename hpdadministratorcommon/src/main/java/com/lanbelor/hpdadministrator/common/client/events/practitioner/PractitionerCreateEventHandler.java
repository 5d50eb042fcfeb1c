/*
 * Callback that PractitionerCreateEvent.dispatch invokes on each handler registered under that
 * event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.practitioner;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link PractitionerCreateEvent}: called after a practitioner was created.
 */
public interface PractitionerCreateEventHandler extends EventHandler
{
	public void onPractitionerCreate(PractitionerCreateEvent event);
}
