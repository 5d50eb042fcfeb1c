/*
 * Holds one plugin's entry as PluginScanner reads it from a descriptor file: creator class, two
 * start-up flags and handler classes by name. getHandlerClass resolves a handler name and reports
 * the descriptor's location when the name is unknown. initCOB creates the plugin creator by
 * reflection and lets it register the plugin's config classes.
 */
package com.lanbelor.ehr.base.config;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;

import java.util.HashMap;

/**
 * One plugin as its descriptor (EhrBasePlugin.xml, see {@link PluginScanner}) names it: the
 * creator class, its handler classes by handler name and whether it is loaded for each session
 * at login (loadOnStartup) and told about the application start (notifyAppStarted).
 */
public class PluginCfg {

	private final String _pluginName;
	private final String _pluginCreatorClass;
	private final boolean _loadOnStartup;
	private final boolean _notifyAppStarted;
	/**
	 * Maps handler names to class names. The map passed in is stored itself, not copied.
	 */
	private final HashMap<String, String> _mapHandlerClasses;
	/**
	 * The descriptor URL as text. It only appears in messages, so an error points to the file that
	 * declared the plugin.
	 */
	private final String _source;

	/**
	 * Package-private, so only classes in this package, such as PluginScanner, can create one.
	 */
	PluginCfg(String pluginName, String pluginCreatorClass, boolean loadOnStartup, boolean notifyAppStarted,
			HashMap<String, String> mapHandlerClasses, String source) {
		_pluginName = pluginName;
		_pluginCreatorClass = pluginCreatorClass;
		_loadOnStartup = loadOnStartup;
		_notifyAppStarted = notifyAppStarted;
		_mapHandlerClasses = mapHandlerClasses;
		_source = source;
	}

	public String getPluginCreatorClass() {
		return _pluginCreatorClass;
	}

	public boolean isLoadOnStartup() {
		return _loadOnStartup;
	}

	public boolean isNotifyAppStarted() {
		return _notifyAppStarted;
	}

	/**
	 * @return the class of the handler, never null
	 * @throws EhrException if the descriptor names no handler of that name
	 */
	public String getHandlerClass(String handlerName) throws EhrException {
		String cls = _mapHandlerClasses.get(handlerName);
		// The map yields null for an unknown name. Here that becomes a PLUGIN_CFG error naming the
		// handler, the plugin and the source file.
		if (cls == null) {
			throw new EhrException(EhrExceptionCode.PLUGIN_CFG, "Handler@name " + handlerName + " of Plugin@name " + _pluginName
					+ " not found in " + _source);
		}
		return cls;
	}

	/**
	 * Registers the plugin's config classes in the code object model: creates the plugin creator
	 * and calls its initCOB.
	 */
	public void initCOB() throws EhrException {
		EhrBasePluginCreator creator;
		try {
			// The class needs an accessible no-argument constructor. A missing class, a failing
			// constructor or a class that is not an EhrBasePluginCreator (the cast is inside the
			// try) all end up as PLUGIN_CREATOR.
			creator = (EhrBasePluginCreator) Class.forName(_pluginCreatorClass).getDeclaredConstructor().newInstance();
		}
		catch (Exception e) {
			throw new EhrException(EhrExceptionCode.PLUGIN_CREATOR, e);
		}
		// Called outside the try, so an exception thrown by initCOB itself is not turned into
		// PLUGIN_CREATOR.
		creator.initCOB();
	}

	@Override
	public String toString() {
		return "PluginCfg [name=" + _pluginName + ", creator=" + _pluginCreatorClass + ", loadOnStartup=" + _loadOnStartup
				+ ", notifyAppStarted=" + _notifyAppStarted + ", handlers=" + _mapHandlerClasses + ", from " + _source + "]";
	}
}
