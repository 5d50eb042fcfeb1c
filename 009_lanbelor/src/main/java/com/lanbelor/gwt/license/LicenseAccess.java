/*
 * Declares a yes-or-no check of whether a named license grants access.
 */
package com.lanbelor.gwt.license;

public interface LicenseAccess {

	public boolean getLicenseForAccess(String licenseName);

}
