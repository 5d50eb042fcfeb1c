/*
 * Callback that PractitionerSelectionEvent.dispatch invokes on each handler registered under that
 * event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.practitioner;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link PractitionerSelectionEvent}: called when a practitioner was chosen for editing.
 */
public interface PractitionerSelectionEventHandler extends EventHandler
{
	public void onPractitionerSelection(PractitionerSelectionEvent event);
}
