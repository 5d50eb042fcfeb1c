/*
 * Sends each logging call on to a list of child loggers, starting with the sysout, GWT and
 * JavaScript-console loggers added in the constructor. The composite does no level filtering of
 * its own on log calls; each child decides whether to output. Its level is pushed down to every
 * child in addLogger and in setLogLevel, so children follow the composite's level unless one is
 * later changed directly.
 */
package com.lanbelor.gwt.logger.client;

import com.lanbelor.gwt.logger.client.gwtlog.SpiritGwtLoggerGwtLog;
import com.lanbelor.gwt.logger.client.jslog.SpiritGwtLoggerJsLog;
import com.lanbelor.gwt.logger.client.sysoutlog.SpiritGwtLoggerSysout;

import java.util.ArrayList;

public class SpiritGwtMultiLoggerImpl extends SpiritGwtLoggerBase implements SpiritGwtMultiLogger {

	/**
	 * Insertion order is the order in which messages reach the children.
	 */
	protected ArrayList<SpiritGwtLogger> loggers = new ArrayList<SpiritGwtLogger>();

	public SpiritGwtMultiLoggerImpl(Level logLevel) {
        // The super call must come first because addLogger reads the base's logLevel; the list
        // field is already set up when the constructor body runs.
        super(logLevel);

        // Add default loggers
        addLogger(new SpiritGwtLoggerSysout(logLevel));
        addLogger(new SpiritGwtLoggerGwtLog(logLevel));
        addLogger(new SpiritGwtLoggerJsLog(logLevel));
    }

    @Override
    public String getName() {
        return "SpiritGwtMultiLoggerImpl";
    }

    @Override
    public void trace(String msg) {
        // Forwarded without checking the level, leaving filtering to each child; with no children
        // the message is simply dropped.
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.trace(msg);
        }
    }

    @Override
    public void trace(String msg, Object object) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.trace(msg, object);
        }
    }

    @Override
    public void debug(String msg) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.debug(msg);
        }
    }

    @Override
	public void debug(String msg, Object object) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.debug(msg, object);
        }
	}

    @Override
    public void info(String msg) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.info(msg);
        }
    }

    @Override
	public void info(String msg, Object object) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.info(msg, object);
        }
	}

    @Override
    public void warn(String msg) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.warn(msg);
        }
    }

	@Override
	public void warn(String msg, Object object) {
		for(SpiritGwtLogger currentLogger : loggers) {
			currentLogger.warn(msg, object);
		}
	}

    @Override
    public void warn(String msg, Throwable throwable) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.warn(msg, throwable);
        }
    }

	@Override
	public void warn(String msg, Throwable throwable, Object object) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.warn(msg, throwable, object);
        }
	}

    @Override
    public void error(String msg) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.error(msg);
        }
    }

    @Override
	public void error(String msg, Throwable throwable) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.error(msg, throwable);
        }
	}

	@Override
	public void error(String msg, Throwable throwable, Object object) {
        for(SpiritGwtLogger currentLogger : loggers) {
            currentLogger.error(msg, throwable, object);
        }
	}

	@Override
    public void addLogger(SpiritGwtLogger logger) {
		if (logger == null) {
			throw new IllegalArgumentException("Given SpiritGwtLogger to add is NULL!");
		}

        // A logger equal to one already held is ignored, and its level is not reset.
        if (!loggers.contains(logger)) {
        	// A new child takes on the composite's current level, replacing the level it was built
        	// with.
        	logger.setLogLevel(logLevel);
        	loggers.add(logger);
        }
    }

	@Override
	public void setLogLevel(Level logLevel) {
		// Updates the composite's own level first, then every child already added.
		super.setLogLevel(logLevel);
        for(SpiritGwtLogger currentLogger : loggers) {
        	currentLogger.setLogLevel(logLevel);
		}
	}

}
