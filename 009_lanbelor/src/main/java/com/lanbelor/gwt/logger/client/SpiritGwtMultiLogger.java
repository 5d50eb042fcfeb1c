/*
 * A logger that can also be given further loggers through addLogger.
 */
package com.lanbelor.gwt.logger.client;

public interface SpiritGwtMultiLogger extends SpiritGwtLogger {


    public void addLogger(SpiritGwtLogger logger);

}
