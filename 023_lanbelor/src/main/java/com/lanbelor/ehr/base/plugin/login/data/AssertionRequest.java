/*
 * Transfer object naming a token issuer together with the user, organization and role an issued
 * assertion is to state, plus an optional map of further attributes. The six-argument constructor
 * sets every field except the map, which stays null until setOptionalMappingValues is called.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import java.util.Map;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

/**
 * Request to issue a local SAML assertion with the token issuer of the given name.
 */
public class AssertionRequest extends EhrRequestBase {

	private static final long serialVersionUID = 3352826798042817668L;

	private String tokenIssuer = null;	// mandatory, name of the TokenIssuerCfg in the TokenClient configuration
	private String userID = null;
	private String userFullName = null;
	private String organizationName = null;
	private String organizationID = null;
	private String role = null;
	/**
	 * Stored as passed, not copied, and null when there are no extra values.
	 */
	private Map<String, String> optionalMappingValues = null;	// optional, further attribute name -> value

	public AssertionRequest() {
	}

	/**
	 * Argument order is issuer, user id, user full name, organization name, organization id, role.
	 * The organization name and id are both strings, so swapped arguments would compile.
	 */
	public AssertionRequest(String tokenIssuer, String userID, String userFullName, String organizationName, String organizationID, String role) {
		setTokenIssuer(tokenIssuer);
		setUserID(userID);
		setUserFullName(userFullName);
		setOrganizationName(organizationName);
		setOrganizationID(organizationID);
		setRole(role);
	}

	public String getTokenIssuer() {
		return tokenIssuer;
	}

	public void setTokenIssuer(String tokenIssuer) {
		this.tokenIssuer = tokenIssuer;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserFullName() {
		return userFullName;
	}

	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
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

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public Map<String, String> getOptionalMappingValues() {
		return optionalMappingValues;
	}

	public void setOptionalMappingValues(Map<String, String> optionalMappingValues) {
		this.optionalMappingValues = optionalMappingValues;
	}

	@Override
	public String toString() {
		// Prints only the issuer, user id, organization id and role. The full name, organization
		// name and optional map are left out of the text.
		StringBuffer sb = toStringBaseRequest(AssertionRequest.class);
		sb.append(" tokenIssuer: " + tokenIssuer + "\n");
		sb.append(" userID: " + userID + "\n");
		sb.append(" organizationID: " + organizationID + "\n");
		sb.append(" role: " + role + "\n");
		return sb.toString();
	}

}
