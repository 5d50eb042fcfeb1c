/*
 * Transfer object carrying one base64 encoded assertion that is to be wrapped into a SAML
 * authentication response.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

/**
 * Request to wrap a base64 encoded assertion into a SAML authentication response.
 */
public class AuthenticationResponseCreationRequest extends EhrRequestBase {

	private static final long serialVersionUID = 5130242972352483060L;

	private String assertionBase64 = null;	// mandatory, base64 encoded Assertion

	public AuthenticationResponseCreationRequest() {
	}

	public AuthenticationResponseCreationRequest(String assertionBase64) {
		setAssertionBase64(assertionBase64);
	}

	public String getAssertionBase64() {
		return assertionBase64;
	}

	public void setAssertionBase64(String assertionBase64) {
		this.assertionBase64 = assertionBase64;
	}

	@Override
	public String toString() {
		// Prints only the common header, so the assertion stays out of the text. The header still
		// lists the data map keys.
		StringBuffer sb = toStringBaseRequest(AuthenticationResponseCreationRequest.class);
		return sb.toString();
	}

}
