/*
 * A WsTrustRequest preset with the request type ELGA_EIMPF, five fixed strings (the last of them
 * null) and a caller-supplied base64 assertion. Unlike the other preset classes, it also registers
 * one extra claim after the base constructor has run.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import java.util.ArrayList;
import java.util.List;

public class WSTrustElgaEImpfRequest extends WsTrustRequest {

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constants
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = -137604690968925120L;

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public WSTrustElgaEImpfRequest() {
		// Delegates with a null assertion, so the extra claim below is set up even without an
		// assertion.
		this(null);
	}

	public WSTrustElgaEImpfRequest(String base64Assertion) {
		super(WsTrustRequestType.ELGA_EIMPF, base64Assertion, "urn:elga:bes:2019:Context:assertion", "urn:tiani-spirit:bes:2013:claims", "urn:tiani-spirit:ts", "urn:tiani-spirit:bes:2013:claims:requested-role", null);
		
		// Each entry is a string array. The one entry added here has three elements: two fixed URN
		// strings and the value "103".
		List<String[]> additionalClaims = new ArrayList<>();
		additionalClaims.add(new String[] { "urn:tiani-spirit:ts", "urn:tiani-spirit:bes:2013:claims:requested-ac", "103" });
		// Called after super returns, because Java requires the base constructor to finish before
		// this constructor can call instance methods.
		setAdditionalClaims(additionalClaims);
	}
}
