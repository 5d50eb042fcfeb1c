/*
 * Callback that PractitionerDeleteEvent.dispatch invokes on each handler registered under that
 * event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.practitioner;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link PractitionerDeleteEvent}: called after a practitioner was deleted.
 */
public interface PractitionerDeleteEventHandler extends EventHandler
{
	public void onPractitionerDelete(PractitionerDeleteEvent event);
}
