/*
 * A request that carries a base64-encoded JWT, an optional encryption mode and a token issuer for
 * verifying and parsing the JWT. The encryption mode is one of two enum constants or null. The
 * three-argument constructor fills the fields through the setters. toString returns an empty
 * string, so none of the fields appear in logs.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class JWTAssertionRequest extends EhrRequestBase {

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constants
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////
	
	private static final long serialVersionUID = 4897549190121884087L;

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Data objects
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private String base64JWT = null;	// mandatory, base64 encoded JWT
	
	/**
	 * Has two constants. A request's mode is either one of them or null.
	 */
	public enum JWTEncryptType {CERTIFICATE, SECRET};
	/**
	 * Null is the unset state. The constructor and the setter both accept it.
	 */
	private JWTEncryptType jwtEncryptType = null;	// optional, defines if JWT is encrypted and if so how 
	private String tokenIssuer = null;	// mandatory, defines the tokenIssuer for which the JWT will be verified and parsed into a Assertion
	

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public JWTAssertionRequest() {
	}

	/**
	 * Arguments are stored in the order given, with no check against null on the fields the
	 * comments mark as mandatory.
	 */
	public JWTAssertionRequest(String base64JWT, JWTEncryptType jwtEncryptType, String tokenIssuer) {
		setBase64JWT(base64JWT);
		setJWTEncryptType(jwtEncryptType);
		setTokenIssuer(tokenIssuer);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public attribute getter and setter methods
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public String getBase64JWT() {
		return base64JWT;
	}

	public void setBase64JWT(String base64JWT) {
		this.base64JWT = base64JWT;
	}
	
	public JWTEncryptType getJWTEncryptType() {
		return jwtEncryptType;
	}

	public void setJWTEncryptType(JWTEncryptType jwtEncryptType) {
		this.jwtEncryptType = jwtEncryptType;
	}

	public String getTokenIssuer() {
		return tokenIssuer;
	}

	public void setTokenIssuer(String tokenIssuer) {
		this.tokenIssuer = tokenIssuer;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public toString method
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {
		// Always returns an empty string. It does not include the JWT, the issuer, the mode or any
		// base request data.
		return "";
	}

	
}
