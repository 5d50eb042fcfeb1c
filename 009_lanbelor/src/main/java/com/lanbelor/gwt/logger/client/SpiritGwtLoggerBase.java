/*
 * Holds one changeable Level and answers every isXEnabled check by comparing its int against the
 * int of the level asked about, so a higher stored level also enables all lower ones.
 * stackTraceToString gives subclasses a text form of a Throwable.
 */
package com.lanbelor.gwt.logger.client;

/**
 * Used to do some base implementation for Logger-implementations
 *
 */
public abstract class SpiritGwtLoggerBase implements SpiritGwtLogger {

	protected Level logLevel = Level.OFF;

	public SpiritGwtLoggerBase(Level logLevel) {
		this.logLevel = logLevel;
	}


	/**
	 * Turns a stack trace into a pretty string
	 */
	public static String stackTraceToString(Throwable throwable) {
        String stackTraceAsString = "";

	    // A null throwable yields the empty string, so callers can pass one through unchecked.
	    if (throwable != null) {
	        stackTraceAsString += "\nCaused by: ";
	        stackTraceAsString += throwable.toString();
	        for(StackTraceElement currentStackTraceElement : throwable.getStackTrace()) {
	            stackTraceAsString += "\n  at " + currentStackTraceElement;
	        }
	    }

	    return stackTraceAsString;
	}

    public boolean isTraceEnabled() {
        // With the level at DEBUG (4), TRACE (5) is off while INFO (3) passes; ALL uses
        // Integer.MAX_VALUE and passes every check, and OFF (0) passes none.
        return logLevel.toInt() >= Level.TRACE.toInt();
    }

    public boolean isDebugEnabled() {
       return logLevel.toInt() >= Level.DEBUG.toInt();
    }

    public boolean isInfoEnabled() {
        return logLevel.toInt() >= Level.INFO.toInt();
    }

    public boolean isWarnEnabled() {
       return logLevel.toInt() >= Level.WARN.toInt();
    }

    public boolean isErrorEnabled() {
       return logLevel.toInt() >= Level.ERROR.toInt();
    }

    public void setLogLevel(Level logLevel) {
        this.logLevel = logLevel;
    }

	public Level getLogLevel() {
		return logLevel;
	}

    /**
     * The same comparison as the isXEnabled methods, for any Level; a null argument throws when
     * toInt is called on it.
     */
    protected boolean logLevelAllowed(Level logLevel) {
        return this.logLevel.toInt() >= logLevel.toInt();
    }

}
