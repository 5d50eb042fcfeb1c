package com.lanbelor.gwt.authorization;

/**
 * Answers whether the logged-in user may do something.
 */
public interface UserAuthorization {

	/**
	 * @param rule
	 *            Permission name, e.g. "ModuleHpdImporter.enabled"
	 * @return true if the user has it
	 */
	public boolean getAuthorizationForAccess(String rule);

}
