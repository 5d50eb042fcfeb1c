/*
 * Permission map from dotted names to Boolean, with a fallback used for names that have no entry.
 */
package com.lanbelor.gwt.authorization.client;

import java.util.HashMap;

/**
 * Permissions of a user: permission name (dotted, e.g. "ModuleHpdImporter.enabled") to allowed.
 * The default answers names the map does not hold; it is "deny" unless set.
 */
public class Authorization extends HashMap<String, Boolean> {

	private static final long serialVersionUID = 1L;

	private Boolean defaultPermission = Boolean.FALSE;

	public Authorization() {
	}

	/**
	 * @param defaultPermission
	 *            Answer for names without an entry
	 */
	public void setDefault(Boolean defaultPermission) {
		this.defaultPermission = defaultPermission;
	}

	/**
	 * @param name
	 *            Permission name
	 * @return the entry of the name, else the default; a null entry or default denies
	 */
	public boolean isAllowed(String name) {
		// Example with {"A.enabled"=true, "B.enabled"=null} and default FALSE: A gives true; B
		// gives false, because its key exists so the default is skipped and the null entry counts
		// as false; C gives false. After setDefault(true), C gives true but B still gives false.
		Boolean allowed = containsKey(name) ? get(name) : defaultPermission;
		return Boolean.TRUE.equals(allowed);
	}

}
