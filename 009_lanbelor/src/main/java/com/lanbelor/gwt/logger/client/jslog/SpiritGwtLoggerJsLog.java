/*
 * Writes messages to the browser's JavaScript console through a JSNI method that calls console.log
 * on the host window. An error produces two console entries, first the message and then the
 * throwable's trace text.
 */
package com.lanbelor.gwt.logger.client.jslog;

import com.lanbelor.gwt.logger.client.Level;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.logger.client.stringlog.SpiritGwtLoggerStringBase;

public class SpiritGwtLoggerJsLog extends SpiritGwtLoggerStringBase implements SpiritGwtLogger {

	public SpiritGwtLoggerJsLog(Level logLevel) {
        super(logLevel);
    }

    @Override
    public String getName() {
        return "SpiritGwtLoggerJsLog";
    }

    @Override
	protected void log(String msg) {
		jsConsoleLog(msg);
	}

    @Override
	protected void logError(String msg, Throwable throwable) {
        jsConsoleLog(msg);
        // stackTraceToString returns an empty string for a null throwable, so this second entry is
        // then blank.
        jsConsoleLog(stackTraceToString(throwable));
	}

    /**
     * Writes the given message to the JS console.
     *
     * @param message the message to be logged
     */
    native void jsConsoleLog(String message) /*-{
       $wnd.console.log(message);
    }-*/;

}
