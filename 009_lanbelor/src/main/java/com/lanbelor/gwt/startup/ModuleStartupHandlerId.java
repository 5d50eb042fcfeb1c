/*
 * Enumerates identifiers for startup handlers; it declares a single constant.
 */
package com.lanbelor.gwt.startup;

public enum ModuleStartupHandlerId
{
	ModuleStartupHandlerQueryConsent
}
