/*
 * Wraps one named log4j logger behind a lazily created singleton, so callers log with a class
 * name, a method name and a message instead of calling log4j themselves. The first getInstance
 * call builds the instance. Only at that point, and only if the static flag
 * EhrLog4JLoadOption.loadEhrBase_log4jxml is set, it reads ehrBase_log4j.xml from this package's
 * classpath folder and hands it to Log4jUtils.configureFile. Each level method joins its three
 * strings into one line and passes it, with an optional throwable, to the shared logger.
 */
package com.lanbelor.ehr.base.tool;

import com.lanbelor.generalpurpose.stl.Log4jUtils;

import java.io.File;
import java.net.URL;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.util.Loader;

/**
 *        <p>
 *        Logging implementation to avoid direct dependencies with the underlying
 *        logging-library. (see singleton-pattern) TODO: currently just log4j
 *        supported
 *        </p>
 * 
 */
public class EhrLogTool {

	/**
	 * Every level method writes to this one logger, so the level configured for this logger name
	 * decides what reaches the output.
	 */
	private static final Logger logger = LogManager.getLogger(
			"SpiritEhrBase");
	/**
	 * Null until the first getInstance call, and no shown code resets it afterwards.
	 */
	private static EhrLogTool logTool = null;

	/** Singleton-pattern private construction */
	private EhrLogTool() {
		// The flag is read once, while the singleton is built, so changing it later does not load
		// the configuration.
		if (EhrLog4JLoadOption.loadEhrBase_log4jxml) {
			System.err
					.println("#AY# EhrLogTool.EhrLogTool:  DON'T DO THIS IF DEPLOYED IN JBOSS-ENVIROMENT !!!!!!!!!!!!!!!!!!!!");
			System.err.println( "#AY# EhrLogTool.EhrLogTool: \t"
					+ "EhrLog4JLoadOption.loadEhrBase_log4jxml= "
					+ EhrLog4JLoadOption.loadEhrBase_log4jxml);
			System.err
					.println("#AY# EhrLogTool.EhrLogTool:  DON'T DO THIS IF DEPLOYED IN JBOSS-ENVIROMENT !!!!!!!!!!!!!!!!!!!!");
			try {
				System.out.println( "\n\n#AY# *********** LOG4J config ****************");
				// The file is looked up next to this package on the classpath, e.g.
				// "com/lanbelor/ehr/base/tool/ehrBase_log4j.xml".
				String fname = this.getClass().getPackage().getName().replaceAll(
						"\\.", "/") + "/ehrBase_log4j.xml";
				URL url = Loader.getResource(fname, this
						.getClass().getClassLoader());
				System.out.println( "*********** url:" + url + "\n\n ");
				Log4jUtils.configureFile(new File(url
						.toURI()));

			} catch (Exception ex) {
				// Any failure is only printed, and construction still finishes with the logger
				// configured as before. This includes a missing resource, where url is null and
				// url.toURI() throws.
				ex.printStackTrace();
			}
		}
	}

	/** Singleton-pattern */
	public synchronized static EhrLogTool getInstance() {
		// Synchronized so that two threads making the first call at once cannot build two
		// instances or load the configuration twice.
		if (logTool == null)
			logTool = new EhrLogTool();

		return logTool;
	}

	/** All-in-one log */
	public void debug(String clazz, String method, String message) {
		debug(clazz, method, message, null);
	}

	/** All-in-one log */
	public void info(String clazz, String method, String message) {
		info(clazz, method, message, null);
	}

	/** All-in-one log */
	public void warn(String clazz, String method, String message) {
		warn(clazz, method, message, null);
	}

	/** All-in-one log */
	public void error(String clazz, String method, String message) {
		error(clazz, method, message, null);
	}

	/** All-in-one log */
	public void fatal(String clazz, String method, String message) {
		fatal(clazz, method, message, null);
	}

	/**
	 * Example: debug("Foo", "bar", "x", null) logs "Foo.bar: x" at DEBUG with no throwable. The
	 * three-argument forms above pass null here.
	 */
	public void debug(String clazz, String method, String message, Throwable e) {
		_log(Level.DEBUG, _createMsgStrg(clazz, method, message), e);
	}

	public void info(String clazz, String method, String message, Throwable e) {
		_log(Level.INFO, _createMsgStrg(clazz, method, message), e);
	}

	public void warn(String clazz, String method, String message, Throwable e) {
		_log(Level.WARN, _createMsgStrg(clazz, method, message), e);
	}

	public void error(String clazz, String method, String message, Throwable e) {
		_log(Level.ERROR, _createMsgStrg(clazz, method, message), e);
	}

	public void fatal(String clazz, String method, String message, Throwable e) {
		_log(Level.FATAL, _createMsgStrg(clazz, method, message), e);
	}

	/** check if "DEBUG"-log is activated (to avoid complex log-actions)... */
	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	/** Logs the message with the given level, with the throwable if one is given */
	private void _log(Level prio, String message, Throwable e) {
		// A null throwable selects the two-argument log call, so the exception form is used only
		// when there is a real throwable.
		if (e == null)
			logger.log(prio, message);
		else
			logger.log(prio, message, e);
	}

	private String _createMsgStrg(String clazz, String method, String message) {
		// String concatenation turns a null part into the text "null", so a null method name gives
		// "Foo.null: x".
		return clazz + "." + method + ": " + message;
	}

	private String _getClassName(String clazz) {
		String s = clazz.getClass().getName();

		return s.substring(s.lastIndexOf(".") + 1);
	}

}
