/*
 * A request that carries a practitioner name and a base64 assertion, both marked mandatory in the
 * field comments. It is a mutable bean with an empty constructor and a convenience constructor.
 * Its string form contains only the output of the base request.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class ApplicationCockpitLogoutRequest extends EhrRequestBase {

	private static final long serialVersionUID = -1877397909204749344L;
	private String practitonerName = null; // mandatory, used to identify the user using the wstrust service
	private String base64Assertion = null; // mandatory 

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public ApplicationCockpitLogoutRequest() {
	}

	/**
	 * Assigns through the setters, so a value set here and a value set later are stored the same
	 * way.
	 */
	public ApplicationCockpitLogoutRequest(String practitonerName, String base64Assertion) {
		setPractitionerName(practitonerName);
		setBase64Assertion(base64Assertion);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public attribute getter and setter methods
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public void setPractitionerName(String practitonerName) {
		this.practitonerName = practitonerName;
	}

	/**
	 * The getter and setter are named PractitionerName but read and write the field
	 * practitonerName declared above.
	 */
	public String getPractitionerName() {
		return practitonerName;
	}

	public String getBase64Assertion() {
		return base64Assertion;
	}

	public void setBase64Assertion(String base64Assertion) {
		this.base64Assertion = base64Assertion;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public toString
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {
		// Only the base request description is returned. The practitioner name and the assertion
		// never appear in this string.
		StringBuffer buffer = toStringBaseRequest(getClass());

		return buffer.toString();
	}
}
