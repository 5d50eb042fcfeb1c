/*
 * Declares the authorization rule and license strings an implementing type exposes.
 */
package com.lanbelor.gwt.module;

public interface HasAccessRules {
	public String getAuthorizationRule();

	public String getLicense();
}
