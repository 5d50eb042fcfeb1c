/*
 * Callback that OrganizationSelectionEvent.dispatch invokes on each handler registered under that
 * event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.organization;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link OrganizationSelectionEvent}: called when an organization was chosen for editing.
 */
public interface OrganizationSelectionEventHandler extends EventHandler
{
	public void onOrganizationSelection(OrganizationSelectionEvent event);
}
