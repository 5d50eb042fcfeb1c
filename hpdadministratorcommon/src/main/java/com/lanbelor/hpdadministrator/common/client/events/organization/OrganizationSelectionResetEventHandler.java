/*
 * Callback that OrganizationSelectionResetEvent.dispatch invokes on each handler registered under
 * that event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.organization;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link OrganizationSelectionResetEvent}: called when a former organization selection no longer holds.
 */
public interface OrganizationSelectionResetEventHandler extends EventHandler
{
	public void onOrganizationSelectionReset(OrganizationSelectionResetEvent event);
}
