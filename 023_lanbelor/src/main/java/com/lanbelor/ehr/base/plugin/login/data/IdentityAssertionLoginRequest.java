/*
 * Carries a login by identity assertion: the base64 assertion plus an optional organization,
 * organization id and role. Values are set through the constructors or setters, and toString gives
 * them as text.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

/**
 * Request to log in a user with a base64 encoded identity assertion.
 */
public class IdentityAssertionLoginRequest extends EhrRequestBase {

	private static final long serialVersionUID = 5483951771471236955L;

	/**
	 * Only the one-argument constructor sets the assertion. The no-argument constructor leaves it
	 * null until setAssertion is called.
	 */
	private String assertion = null;	// mandatory, base64 encoded SAML assertion
	private String organization = null;
	private String organizationID = null;
	private String role = null;

	public IdentityAssertionLoginRequest() {
	}

	public IdentityAssertionLoginRequest(String assertion) {
		setAssertion(assertion);
	}

	public String getAssertion() {
		return assertion;
	}

	public void setAssertion(String assertion) {
		this.assertion = assertion;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getOrganizationID() {
		return organizationID;
	}

	public void setOrganizationID(String organizationID) {
		this.organizationID = organizationID;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	@Override
	public String toString() {
		// The assertion itself is not appended. Only the three optional fields follow the base
		// request text, one per line with a leading space.
		StringBuffer sb = toStringBaseRequest(IdentityAssertionLoginRequest.class);
		sb.append(" organization: " + organization + "\n");
		sb.append(" organizationID: " + organizationID + "\n");
		sb.append(" role: " + role + "\n");
		return sb.toString();
	}

}
