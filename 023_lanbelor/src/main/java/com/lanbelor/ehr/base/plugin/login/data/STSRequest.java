/*
 * Holds the credentials and claim values for a token request at a security token service. Every
 * field starts null, and the only constructor takes no arguments, so callers fill the request
 * through the setters. toString adds a subset of the fields to the base request text.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

/**
 * Request for an access token at a security token service with user name and password.
 */
public class STSRequest extends EhrRequestBase {

	private static final long serialVersionUID = 3474004544518979593L;

	private String username = null;
	/**
	 * The password is held here as plain text, and toString never appends it.
	 */
	private String password = null;
	private String role = null;
	/**
	 * purposeOfUse, subjectID and organization are carried, but toString does not append them.
	 */
	private String purposeOfUse = null;
	private String subjectID = null;
	private String organization = null;
	private String organizationID = null;
	private String endpoint = null;	// optional, name of the STS endpoint, else the default one

	public STSRequest() {
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getPurposeOfUse() {
		return purposeOfUse;
	}

	public void setPurposeOfUse(String purposeOfUse) {
		this.purposeOfUse = purposeOfUse;
	}

	public String getSubjectID() {
		return subjectID;
	}

	public void setSubjectID(String subjectID) {
		this.subjectID = subjectID;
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

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	@Override
	public String toString() {
		// Appends username, role, organizationID and endpoint after the base request text, each on
		// its own line. String concatenation prints a null field as the word null.
		StringBuffer sb = toStringBaseRequest(STSRequest.class);
		sb.append(" username: " + username + "\n");
		sb.append(" role: " + role + "\n");
		sb.append(" organizationID: " + organizationID + "\n");
		sb.append(" endpoint: " + endpoint + "\n");
		return sb.toString();
	}

}
