/*
 * Callback that PractitionerADCreateEvent.dispatch invokes on each handler registered under that
 * event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.practitioner;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link PractitionerADCreateEvent}: called when a practitioner is to be created from a directory entry.
 */
public interface PractitionerADCreateEventHandler extends EventHandler
{
	public void onPractitionerADCreate(PractitionerADCreateEvent event);
}
