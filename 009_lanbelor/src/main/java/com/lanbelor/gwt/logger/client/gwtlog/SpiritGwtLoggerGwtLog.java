/*
 * Sends the logError hook, together with its throwable, to GWT.log, and discards anything passed
 * to the plain log hook.
 */
package com.lanbelor.gwt.logger.client.gwtlog;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.logger.client.Level;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.logger.client.stringlog.SpiritGwtLoggerStringBase;

public class SpiritGwtLoggerGwtLog extends SpiritGwtLoggerStringBase implements SpiritGwtLogger {

	public SpiritGwtLoggerGwtLog(Level logLevel) {
        super(logLevel);
    }

	@Override
	public String getName() {
		return "SpiritGwtLoggerGwtLog";
	}

	/**
	 * Plain messages are ignored by this logger
	 */
	@Override
	protected void log(String msg) {
	}

	@Override
	protected void logError(String msg, Throwable throwable) {
		// GWT.log receives the throwable itself, so no stack-trace text is built here.
		GWT.log(msg, throwable);
	}

}
