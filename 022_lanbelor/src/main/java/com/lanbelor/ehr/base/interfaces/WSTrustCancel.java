/*
 * Holds the three values needed to cancel a WS-Trust token: the WSE endpoint that performs the
 * cancel, the token type, and the token itself as base64 text. It is a plain mutable holder with
 * no validation. Null arguments are stored as given.
 */
package com.lanbelor.ehr.base.interfaces;

import com.lanbelor.config.interfaces.WSE;

/**
 * DESCRIPTION:
 * WSTrustCancel saves all neccessary informations representing an WS-Trust-Token to cancel it (to let it expire immediately)*
 * 
 *
 */

public class WSTrustCancel {

	/**
	 * unique-URL where the WST is canceled (immediate expired)
	 */
	private WSE cancelUrl = null;
	/**
	 * the type of the Token which should be canceled
	 */
	private String tokenType = null;
	/**
	 * the token in base64-encoded format 
	 */
	private String base64Assertion = null;
	
	
	
	
	
	/**
	 * Stores the values through the setters rather than direct field writes, so a subclass that
	 * overrides a setter also sees the constructor's values.
	 */
	public WSTrustCancel(WSE cancelUrl, String tokenType, String base64Assertion) {
		this.setCancelUrl(cancelUrl);
		this.setTokenType(tokenType);
		this.setBase64Assertion(base64Assertion);
	}
	
	/**
	 * @return the cancelUrl
	 */
	public WSE getCancelUrl() {
		return cancelUrl;
	}
	
	/**
	 * @param cancelUrl the cancelUrl to set
	 */
	public void setCancelUrl(WSE cancelUrl) {
		this.cancelUrl = cancelUrl;
	}
	
	/**
	 * @return the tokenType
	 */
	public String getTokenType() {
		return tokenType;
	}
	
	/**
	 * @param tokenType the tokenType to set
	 */
	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}
	
	/**
	 * @return the base64Assertion
	 */
	public String getBase64Assertion() {
		return base64Assertion;
	}
	
	/**
	 * @param base64Assertion the base64Assertion to set
	 */
	public void setBase64Assertion(String base64Assertion) {
		this.base64Assertion = base64Assertion;
	}

}
