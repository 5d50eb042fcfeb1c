package com.lanbelor.configuration.reload;

/**
 * Something that can reload its configuration.
 */
public interface ConfigurationReload {

	/**
	 * @return whether the reload succeeded
	 */
	boolean reloadConfiguration();
}
