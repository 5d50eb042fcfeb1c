/*
 * Answers license checks from a name-to-flag map handed in at construction; the map reference is
 * kept as given.
 */
package com.lanbelor.gwt.license;

import java.util.HashMap;

public class LicenseAccessImpl implements LicenseAccess {

	protected HashMap<String, Boolean> licenses;


	public LicenseAccessImpl(HashMap<String, Boolean> licenses) {
		this.licenses = licenses;
	}


	@Override
	public boolean getLicenseForAccess(String licenseName) {
		Boolean access = licenses.get(licenseName);
		// Unknown names, or names mapped to null, are denied instead of being unboxed into an
		// exception.
		if (access == null) {
			return false;
		} {
			return access;
		}

	}

}
