/*
 * Declares the identity calls every plugin access object answers: plugin name, vendor and version.
 */
package com.lanbelor.ehr.base.plugin;

/**
 * What a session hands out for a plugin: the plugin's identity. Each plugin's own access
 * interface extends it with the plugin's calls.
 */
public interface EhrBasePluginAccess {

	public String getPluginName();

	public String getPluginVendor();

	public String getPluginVersion();
}
