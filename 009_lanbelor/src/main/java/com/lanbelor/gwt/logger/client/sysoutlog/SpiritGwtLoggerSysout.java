/*
 * Writes each formatted line to standard output. Error lines go to standard error, followed by the
 * throwable's stack trace when one is given.
 */
package com.lanbelor.gwt.logger.client.sysoutlog;

import com.lanbelor.gwt.logger.client.Level;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.logger.client.stringlog.SpiritGwtLoggerStringBase;

public class SpiritGwtLoggerSysout extends SpiritGwtLoggerStringBase implements SpiritGwtLogger {

	public SpiritGwtLoggerSysout(Level logLevel) {
		super(logLevel);
	}

	@Override
	public String getName() {
		return "SpiritGwtLoggerSysout";
	}

	@Override
	protected void log(String msg) {
		System.out.println(msg);
	}

	@Override
	protected void logError(String msg, Throwable throwable) {
		System.err.println(msg);
		if (throwable != null) {
			// printStackTrace writes to System.err, so the trace follows the error line on the
			// same stream.
			throwable.printStackTrace();
		}
	}

}
