/*
 * A response that carries a practitioner name and an optional logout location. It is a mutable
 * bean with an empty constructor and a two-argument constructor that goes through the setters. Its
 * string form is only the base response description.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class ApplicationCockpitLogoutResponse extends EhrResponseBase {

	private static final long serialVersionUID = 8459461844180866141L;
	private String practitonerName = null; // mandatory, used to identify the user using the wstrust service	
	private String logoutLocation = null; // optional, if not null => application should navigate to this location 

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public ApplicationCockpitLogoutResponse() {
	}

	/**
	 * Either argument may be null. A null logout location means there is no location to navigate
	 * to, as the field comment states.
	 */
	public ApplicationCockpitLogoutResponse(String practitonerName, String logoutLocation) {
		setPractitionerName(practitonerName);
		setLogoutLocation(logoutLocation);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public attribute getter and setter methods
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public void setPractitionerName(String practitonerName) {
		this.practitonerName = practitonerName;
	}

	public String getPractitionerName() {
		return practitonerName;
	}

	public void setLogoutLocation(String logoutLocation) {
		this.logoutLocation = logoutLocation;
	}

	/**
	 * Returns whatever was last set. Check it for null before using it as a navigation target.
	 */
	public String getLogoutLocation() {
		return logoutLocation;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public toString
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {
		// Neither the practitioner name nor the logout location is appended, so they are missing
		// from logs built from toString.
		StringBuilder buffer = toStringBaseRsp(getClass());

		return buffer.toString();
	}
}
