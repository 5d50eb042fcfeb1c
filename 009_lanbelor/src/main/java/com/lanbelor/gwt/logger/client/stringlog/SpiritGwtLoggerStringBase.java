/*
 * Turns level-tagged log calls into one timestamped text line and hands it to output hooks that
 * subclasses supply. The trace, debug, info and warn methods go through log(Level, ...), and the
 * error methods go through logError(Level, ...). Both drop the call when logLevelAllowed rejects
 * the level, then build the text with createLogMessage.
 */
package com.lanbelor.gwt.logger.client.stringlog;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.lanbelor.gwt.logger.client.Level;
import com.lanbelor.gwt.logger.client.SpiritGwtLoggerBase;

import java.util.Date;

public abstract class SpiritGwtLoggerStringBase extends SpiritGwtLoggerBase {

	/**
	 * The pattern gives day, short month name, four-digit year and 24-hour time to the second. It
	 * is shared by every instance.
	 */
	protected static final DateTimeFormat dateTimeFormat = DateTimeFormat.getFormat("dd MMM yyyy HH:mm:ss");

	public SpiritGwtLoggerStringBase(Level logLevel) {
		super(logLevel);
	}

	protected String createLogMessage(Level level, String msg, Throwable throwable, Object obj) {

		// A null message becomes empty, so the text ends after "]: " instead of showing "null".
		if (msg == null) {
			msg = "";
		}

		Date date = new Date();
		// For example, level INFO and msg "x" give "[<timestamp>][INFO]: x". A non-null obj is
		// appended below on its own line.
		String message = "[" + dateTimeFormat.format(date) + "]" + "[" + level.toString() + "]: " + msg;

		if (obj != null) {
			message = message + "\n" + obj.toString();
		}

		return message;

	}

	protected void log(Level level, String msg, Throwable throwable, Object obj) {
		
		// The check comes before createLogMessage, so suppressed levels never pay for formatting.
		if (!logLevelAllowed(level)) {
			return;
		}
		
		log(createLogMessage(level, msg, throwable, obj));
		
	}
	
	protected void logError(Level level, String msg, Throwable throwable, Object obj) {
		
		if (!logLevelAllowed(level)) {
			return;
		}
		
		logError(createLogMessage(level, msg, throwable, obj), throwable);
		
	}

	protected abstract void log(String msg);
	
	protected abstract void logError(String msg, Throwable throwable);
	
	@Override
	public void trace(String msg) {
		log(Level.TRACE, msg, null, null);
	}

	@Override
	public void trace(String msg, Object obj) {
		log(Level.TRACE, msg, null, obj);
	}

	@Override
	public void debug(String msg) {
		log(Level.DEBUG, msg, null, null);
	}

	@Override
	public void debug(String msg, Object obj) {
		log(Level.DEBUG, msg, null, obj);
	}

	@Override
	public void info(String msg) {
		log(Level.INFO, msg, null, null);
	}

	@Override
	public void info(String msg, Object obj) {
		log(Level.INFO, msg, null, obj);
	}

	@Override
	public void warn(String msg) {
		log(Level.WARN, msg, null, null);
	}

	@Override
	public void warn(String msg, Object obj) {
		log(Level.WARN, msg, null, obj);
	}
	
	/**
	 * The throwable goes through the plain log path, so the string hook receives only the text and
	 * never the throwable itself.
	 */
	@Override
	public void warn(String msg, Throwable throwable) {
		log(Level.WARN, msg, throwable, null);
	}
	
	@Override
	public void warn(String msg, Throwable throwable, Object obj) {
		log(Level.WARN, msg, throwable, obj);
	}

	@Override
	public void error(String msg) {
		logError(Level.ERROR, msg, null, null);
	}
	
	@Override
	public void error(String msg, Throwable throwable) {
		logError(Level.ERROR, msg, throwable, null);
	}
	
	@Override
	public void error(String msg, Throwable throwable, Object obj) {
		logError(Level.ERROR, msg, throwable, obj);
	}
	
}
