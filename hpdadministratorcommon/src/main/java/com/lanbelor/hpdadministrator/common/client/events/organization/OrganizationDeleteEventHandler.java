/*
 * Callback that OrganizationDeleteEvent.dispatch invokes on each handler registered under that
 * event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.organization;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link OrganizationDeleteEvent}: called after an organization was deleted.
 */
public interface OrganizationDeleteEventHandler extends EventHandler
{
	public void onOrganizationDelete(OrganizationDeleteEvent event);
}
