/*
 * Wraps the base64 text of an assertion issued through a WS-Trust exchange, set by the constructor
 * or setter. toString always returns an empty string, so the assertion never appears in the text
 * form.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Response with the base64 encoded assertion issued by a WS-Trust exchange.
 */
public class WSTrustResponse extends EhrResponseBase {

	private static final long serialVersionUID = 6463701495417182568L;

	private String base64Assertion = null;	// base64 encoded Assertion

	public WSTrustResponse() {
	}

	public WSTrustResponse(String base64Assertion) {
		setBase64Assertion(base64Assertion);
	}

	public String getBase64Assertion() {
		return base64Assertion;
	}

	public void setBase64Assertion(String base64Assertion) {
		this.base64Assertion = base64Assertion;
	}

	@Override
	public String toString() {
		return "";
	}

}
