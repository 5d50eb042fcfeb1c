/*
 * Mutable holder for the attributes read from a SAML identity assertion. It holds the assertion id
 * and base64 text, the validity window, the person's name parts and location, and the
 * organization, role and functional role to log in with. Every field starts null and is changed
 * only through its setter, with no checks or derived values, so readers must allow for any field
 * being missing.
 */
package com.lanbelor.ehr.base.plugin.login.handler;

import org.joda.time.DateTime;

/**
 * The identity read from a SAML identity assertion: the user, the organization and the role to log in with.
 */
public class SAMLIdentity {

	private String id = null;	// assertion ID
	private String assertion = null;	// base64 encoded assertion
	/**
	 * validFrom and validUntil only store the assertion's bounds; nothing in this class compares
	 * them with the current time.
	 */
	private DateTime validFrom = null;	// Conditions NotBefore
	private DateTime validUntil = null;	// Conditions NotOnOrAfter
	/**
	 * userUID, the name parts and commonName are kept separately; none is built from the others
	 * here.
	 */
	private String userUID = null;
	private String title = null;
	private String surname = null;
	private String givenName = null;
	private String country = null;
	private String state = null;
	private String commonName = null;
	private String organization = null;
	private String organizationID = null;
	private String role = null;
	private String practice = null;	// functional role
	private String resourceId = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAssertion() {
		return assertion;
	}

	public void setAssertion(String assertion) {
		this.assertion = assertion;
	}

	public DateTime getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(DateTime validFrom) {
		this.validFrom = validFrom;
	}

	public DateTime getValidUntil() {
		return validUntil;
	}

	public void setValidUntil(DateTime validUntil) {
		this.validUntil = validUntil;
	}

	public String getUserUID() {
		return userUID;
	}

	public void setUserUID(String userUID) {
		this.userUID = userUID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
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

	public String getPractice() {
		return practice;
	}

	public void setPractice(String practice) {
		this.practice = practice;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

}
