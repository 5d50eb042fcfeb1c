/*
 * Callback that OrganizationUpdateEvent.dispatch invokes on each handler registered under that
 * event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.organization;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link OrganizationUpdateEvent}: called after an organization was updated.
 */
public interface OrganizationUpdateEventHandler extends EventHandler
{
	public void onOrganizationUpdate(OrganizationUpdateEvent event);
}
