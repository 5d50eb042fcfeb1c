/*
 * Builds a license checker whose map grants exactly one name, the value of LICENSE_FOR_EVERYTHING
 * when the instance is created; any other name is denied by the inherited lookup.
 */
package com.lanbelor.gwt.license;

import java.util.HashMap;

public class LicenseAccessImplMock extends LicenseAccessImpl {

	/**
	 * License that allows everything
	 */
	public static String LICENSE_FOR_EVERYTHING = "LicenseForEverything";

	public LicenseAccessImplMock() {
		super(createMockLicenses());
	}

	protected static HashMap<String, Boolean> createMockLicenses() {
		HashMap<String, Boolean> mockMap = new HashMap<String, Boolean>();
		mockMap.put(LICENSE_FOR_EVERYTHING, true);
		return mockMap;
	}

}
