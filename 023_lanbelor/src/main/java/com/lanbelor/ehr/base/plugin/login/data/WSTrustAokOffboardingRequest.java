/*
 * A WsTrustRequest preset with the request type AOK_OFFBOARDING and five fixed strings, the last
 * of them null. Only the base64 assertion is supplied by the caller.
 */
package com.lanbelor.ehr.base.plugin.login.data;

public class WSTrustAokOffboardingRequest extends WsTrustRequest {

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

	public WSTrustAokOffboardingRequest() {
		// Delegates with a null assertion. Callers are left to provide the assertion through
		// whatever the base class offers.
		this(null);
	}

	public WSTrustAokOffboardingRequest(String base64Assertion) {
		// Only the request type and the first fixed string set this class apart from the
		// AOK_ADMIN, AOK_GEN and AOK_PAT preset classes. The remaining four arguments are the
		// same.
		super(WsTrustRequestType.AOK_OFFBOARDING, base64Assertion, "urn:aok:ats:2017:OFFBOARDING:assertion", "urn:tiani-spirit:aok:2017:claims", "urn:tiani-spirit:ts", "urn:tiani-spirit:aok:2017:claims:requested-role", null);
	}
}
