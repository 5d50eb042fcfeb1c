/*
 * A request that carries the inputs for building an authentication request. Those inputs are a
 * provider name, a consumer service URL, an issuer, an array of audience restrictions, an identity
 * provider URL and purpose-of-use flags. It is a mutable bean whose six-argument constructor goes
 * through the setters. Its string form lists only three of the fields and does not include the
 * base request text.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class AuthenticationRequestCreationRequest extends EhrRequestBase {

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constants
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 7010252876629606504L;

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Data objects
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private String providerName = null; // optional, name of the service provider
	private String consumerServiceUrl = null; // mandatory, url of the consumer service (ACS)
	private String authenticationIssuer = null; // mandatory, issuer of the authentication request
	/**
	 * Stored by reference. The setter and the getter pass the same array object through, so a
	 * caller that changes an element of the array changes this request too.
	 */
	private String[] audienceRestrictions = null; // mandatory, array with audiences which are allowed to receive the response
	private String idpUrl = null; // mandatory, url where to send the authentication request
	private String purposeOfUse = null; // optional, purpose of use flags

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public AuthenticationRequestCreationRequest() {
	}

	/**
	 * The parameter idp_url is stored through setIdpURL. The order of the constructor arguments
	 * must match the order of the parameters, because five of the six are plain strings that the
	 * compiler cannot tell apart.
	 */
	public AuthenticationRequestCreationRequest(String providerName, String consumerServiceUrl, String authenticationIssuer, String[] audienceRestrictions, String idp_url, String purposeOfUse) {
		setProviderName(providerName);
		setConsumerServiceUrl(consumerServiceUrl);
		setAuthenticationIssuer(authenticationIssuer);
		setAudienceRestrictions(audienceRestrictions);
		setIdpURL(idp_url);
		setPurposeOfUse(purposeOfUse);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public attribute getter and setter methods
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setConsumerServiceUrl(String consumerServiceUrl) {
		this.consumerServiceUrl = consumerServiceUrl;
	}

	public String getConsumerServiceUrl() {
		return consumerServiceUrl;
	}

	public void setAuthenticationIssuer(String authenticationIssuer) {
		this.authenticationIssuer = authenticationIssuer;
	}

	public String getAuthenticationIssuer() {
		return authenticationIssuer;
	}

	/**
	 * No copy is made and null is accepted, even though the field comment marks this value as
	 * mandatory.
	 */
	public void setAudienceRestrictions(String[] audienceRestrictions) {
		this.audienceRestrictions = audienceRestrictions;
	}

	public String[] getAudienceRestrictions() {
		return audienceRestrictions;
	}

	/**
	 * The accessors use the spelling IdpURL while the field is idpUrl. Bean-style tools that
	 * derive property names from the accessors will see idpURL.
	 */
	public void setIdpURL(String idpUrl) {
		this.idpUrl = idpUrl;
	}

	public String getIdpURL() {
		return idpUrl;
	}

	public void setPurposeOfUse(String purposeOfUse) {
		this.purposeOfUse = purposeOfUse;
	}

	public String getPurposeOfUse() {
		return purposeOfUse;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public toString method
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {
		// Only providerName, consumerServiceUrl and authenticationIssuer are listed, joined by
		// newlines. The audiences, the identity provider URL, the purpose of use and the base
		// request data are left out.
		return ("providerName: " + providerName + "\nconsumerServiceUrl: " + consumerServiceUrl + "\nauthenticationIssuer: " + authenticationIssuer);
	}
}
