package com.lanbelor.gwt.clientfactory;

import com.google.gwt.event.shared.EventBus;
import com.lanbelor.gwt.logger.client.SpiritGwtMultiLogger;

/**
 * Gives every part of the client the application-wide event bus and logger. Created through
 * GWT.create; each instance hands out the same bus and logger.
 */
public interface ClientFactory {

	/**
	 * @return the one event bus shared by the whole application
	 */
	public EventBus getEventBus();

	/**
	 * @return the one logger shared by the whole application
	 */
	public SpiritGwtMultiLogger getLogger();

}
