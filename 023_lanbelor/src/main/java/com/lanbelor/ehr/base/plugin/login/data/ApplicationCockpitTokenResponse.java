/*
 * A response that carries a base64 assertion, practitioner and organization details, and a map
 * from string keys to further assertion strings. The seven scalar fields are set through the
 * constructor or the setters. The map has no setter: it is created empty with the object and
 * filled through the live reference that getApplicationAssertionMap returns. toString reports only
 * the base response data.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.util.HashMap;

public class ApplicationCockpitTokenResponse extends EhrResponseBase {

	private static final long serialVersionUID = 8459461844180866141L;
	private String base64Assertion = null; // mandatory, used by the adapter les to log the session in to the application mgr and to get the assertions for other applications 
	/**
	 * The practitioner fields below carry no comment marking them mandatory, and the constructor
	 * accepts null for each of them.
	 */
	private String practitionerName = null;
	private String practitionerID = null;
	private String practitionerDepartment = null;
	private String organizationName = null;
	private String organizationID = null;
	private String organizationAlias = null;
	/**
	 * Created once per instance and never replaced, so the getter never returns null.
	 */
	private HashMap<String, String> applicationAssertionMap = new HashMap<String, String>();

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public ApplicationCockpitTokenResponse() {
	}

	/**
	 * Sets all seven scalar fields through their setters. The assertion map is not a parameter and
	 * stays empty until callers add entries.
	 */
	public ApplicationCockpitTokenResponse (String base64Assertion, String practitionerName, String practitionerID, String practitionerDepartment, String organizationName,  String organizationID,  String organizationAlias) {
		setBase64Assertion(base64Assertion);
		setPractitionerName(practitionerName);
		setPractitionerID(practitionerID);
		setPractitionerDepartment(practitionerDepartment);
		setOrganizationName(organizationName);
		setOrganizationID(organizationID);
		setOrganizationAlias(organizationAlias);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public attribute getter and setter methods
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public String getBase64Assertion() {
		return base64Assertion;
	}

	public void setBase64Assertion(String base64Assertion) {
		this.base64Assertion = base64Assertion;
	}

	public String getPractitionerName() {
		return practitionerName;
	}

	public void setPractitionerName(String practitionerName) {
		this.practitionerName = practitionerName;
	}

	public String getPractitionerID() {
		return practitionerID;
	}

	public void setPractitionerID(String practitionerID) {
		this.practitionerID = practitionerID;
	}

	public String getPractitionerDepartment() {
		return practitionerDepartment;
	}

	public void setPractitionerDepartment(String practitionerDepartment) {
		this.practitionerDepartment = practitionerDepartment;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getOrganizationID() {
		return organizationID;
	}

	public void setOrganizationID(String organizationID) {
		this.organizationID = organizationID;
	}

	public String getOrganizationAlias() {
		return organizationAlias;
	}

	public void setOrganizationAlias(String organizationAlias) {
		this.organizationAlias = organizationAlias;
	}

	/**
	 * Returns the field itself, not a copy, so put and remove calls on the result change this
	 * response directly.
	 */
	public HashMap<String, String> getApplicationAssertionMap() {
		return applicationAssertionMap;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public toString
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {
		// None of the assertion, practitioner, organization or map fields are appended. Only the
		// base response description is returned.
		StringBuilder buffer = toStringBaseRsp(getClass());

		return buffer.toString();
	}
}
