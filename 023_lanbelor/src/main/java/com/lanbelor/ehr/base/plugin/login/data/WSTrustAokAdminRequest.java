/*
 * A WsTrustRequest preset with the request type AOK_ADMIN and five fixed strings, the last of them
 * null. Only the base64 assertion is supplied by the caller.
 */
package com.lanbelor.ehr.base.plugin.login.data;

public class WSTrustAokAdminRequest extends WsTrustRequest {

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

	public WSTrustAokAdminRequest() {
		// Delegates with a null assertion. Callers are left to provide the assertion through
		// whatever the base class offers.
		this(null);
	}

	public WSTrustAokAdminRequest(String base64Assertion) {
		// Only the request type and the first fixed string set this class apart from the other
		// preset request classes. The remaining four arguments are the same.
		super(WsTrustRequestType.AOK_ADMIN, base64Assertion, "urn:aok:ats:2017:ADMIN:assertion", "urn:tiani-spirit:aok:2017:claims", "urn:tiani-spirit:ts", "urn:tiani-spirit:aok:2017:claims:requested-role", null);
	}
}
