/*
 * Transfer object carrying an authorization code and the redirect URI it was issued for, to be
 * exchanged for assertions. Both fields are marked mandatory, but nothing here checks that they
 * are set.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

/**
 * Request to exchange an authorization code of the application cockpit for assertions.
 */
public class ApplicationCockpitTokenRequest extends EhrRequestBase {

	private static final long serialVersionUID = 3627168845918091827L;

	private String code = null;	// mandatory, authorization code
	private String redirect = null;	// mandatory, redirect uri the code was issued for

	public ApplicationCockpitTokenRequest() {
	}

	/**
	 * Goes through the setters, so it behaves the same as the no-argument constructor followed by
	 * setCode and setRedirect.
	 */
	public ApplicationCockpitTokenRequest(String code, String redirect) {
		setCode(code);
		setRedirect(redirect);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	@Override
	public String toString() {
		// Only the redirect is appended. The authorization code is kept out of the text output.
		StringBuffer sb = toStringBaseRequest(ApplicationCockpitTokenRequest.class);
		sb.append(" redirect: " + redirect + "\n");
		return sb.toString();
	}

}
