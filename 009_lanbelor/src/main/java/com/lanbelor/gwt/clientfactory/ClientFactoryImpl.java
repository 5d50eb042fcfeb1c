/*
 * Default ClientFactory holding the event bus and logger in static fields. Every GWT.create
 * instance therefore returns the same two objects, so handlers registered through one factory
 * receive events fired through another.
 */
package com.lanbelor.gwt.clientfactory;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.lanbelor.gwt.logger.client.Level;
import com.lanbelor.gwt.logger.client.SpiritGwtMultiLogger;
import com.lanbelor.gwt.logger.client.SpiritGwtMultiLoggerImpl;

/**
 * Default {@link ClientFactory}. Bus and logger are static, so every instance created by
 * GWT.create shares them: the language request/provide handshake and the log level set from the
 * application config depend on that.
 */
public class ClientFactoryImpl implements ClientFactory {

	/**
	 * A plain SimpleEventBus, created once when the class loads.
	 */
	private static final EventBus EVENT_BUS = new SimpleEventBus();

	/**
	 * Logs INFO and worse until the application config sets its own level.
	 */
	private static final SpiritGwtMultiLogger LOGGER = new SpiritGwtMultiLoggerImpl(Level.INFO);

	@Override
	public EventBus getEventBus() {
		return EVENT_BUS;
	}

	@Override
	public SpiritGwtMultiLogger getLogger() {
		return LOGGER;
	}

}
