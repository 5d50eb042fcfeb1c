/*
 * Callback that OrganizationCreateEvent.dispatch invokes on each handler registered under that
 * event's TYPE.
 */
package com.lanbelor.hpdadministrator.common.client.events.organization;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler of the {@link OrganizationCreateEvent}: called after an organization was created.
 */
public interface OrganizationCreateEventHandler extends EventHandler
{
	public void onOrganizationCreate(OrganizationCreateEvent event);
}
