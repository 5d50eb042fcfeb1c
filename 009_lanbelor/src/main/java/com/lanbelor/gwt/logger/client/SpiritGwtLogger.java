package com.lanbelor.gwt.logger.client;

/**
 * Logging facade with one method group per level plus isXEnabled checks. In SpiritGwtLoggerBase a
 * check passes when the set level's int is at least the method's level. A logger set to DEBUG
 * therefore reports DEBUG, INFO, WARN and ERROR but not TRACE. Guarding costly message building
 * with isTraceEnabled or isDebugEnabled skips the string work while that level is off.
 */
public interface SpiritGwtLogger {

    /**
     * Fixed identifier of the implementation. The shown implementations return their own simple
     * class name.
     */
    public String getName();

	/**
	 * Logs TRACE-level messages. Use with caution. Use within an isTraceEnabled() call to further reduce processing burden.
	 *
	 * @param msg the message to be logged
	 */
	public void trace(String msg);

	/**
	 * Logs TRACE-level messages. Use with caution. Use within an isTraceEnabled() call to further reduce processing burden.
	 *
	 * @param msg the String of the message to be logged
     * @param object the object of the message to be logged
	 */
	public void trace(String msg, Object object);

    /*
     * Returns whether trace-level logging is turned on
     *
     * @return as noted
     */
    public boolean isTraceEnabled();

	/**
	 * Logs DEBUG-level messages. Use with caution to maintain efficiency.
	 *
	 * @param msg the String of the message to be logged
	 */
	public void debug(String msg);

	/**
	 * Logs DEBUG-level messages.
	 *
	 * @param msg the message to be logged
     * @param object the object of the message to be logged
	 */
	public void debug(String msg, Object object);

    /*
     * Returns whether debug-level logging is turned on
     *
     * @return as noted
     */
    public boolean isDebugEnabled();

	/**
	 * Logs INFO-level messages.
	 *
	 * @param msg the message to be logged
	 */
	public void info(String msg);

	/**
	 * Logs INFO-level messages.
	 *
	 * @param msg the message to be logged
     * @param object the object of the message to be logged
	 */
	public void info(String msg, Object object);

    /*
     * Returns whether info-level logging is turned on
     *
     * @return as noted
     */
    public boolean isInfoEnabled();

	/**
	 * Logs WARN-level messages.
	 *
	 * @param msg the message to be logged
	 */
	public void warn(String msg);

	/**
	 * Logs WARN-level messages.
	 *
	 * @param msg the message to be logged
     * @param object the object of the message to be logged
	 */
	public void warn(String msg, Object object);

	/**
	 * Logs WARN-level messages.
	 *
	 * @param msg the message to be logged
	 * @param throwable a throwable to be logged
	 */
	public void warn(String msg, Throwable throwable);

	/**
	 * Logs WARN-level messages.
	 *
	 * @param msg the message to be logged
	 * @param throwable a throwable to be logged
     * @param object the object of the message to be logged
	 */
	public void warn(String msg, Throwable throwable, Object object);

    /*
     * Returns whether warn-level logging is turned on
     *
     * @return as noted
     */
    public boolean isWarnEnabled();

    /**
     * Logs ERROR-level messages.
     *
     * @param msg the message to be logged
     */
    public void error(String msg);

    /**
     * Logs ERROR-level messages.
     *
     * @param msg as noted
     * @param throwable an associated Throwable
     */
    public void error(String msg, Throwable throwable);

    /**
     * Logs ERROR-level messages.
     *
     * @param msg the message to be logged
     * @param throwable an associated Throwable
     * @param object the object of the message to be logged
     */
    public void error(String msg, Throwable throwable, Object object);

    /*
     * Returns whether error-level logging is turned on
     *
     * @return as noted
     */
    public boolean isErrorEnabled();

    /**
     * Sets logging level, used for isXEnabled methods.
     *
     * @param logLevel as noted
     */
    public void setLogLevel(Level logLevel);

    /**
     * Gets logging level.
     *
     * @return as noted
     */
    public Level getLogLevel();

}
