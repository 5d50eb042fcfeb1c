/*
 * Holds the settings for renewing an assertion: a token type, a claim dialect, a claim role type,
 * a reissue threshold in milliseconds and an endpoint object. Loading the class runs the static
 * block, which registers it with COBClassModel under the name "RenewAssertion". Each setting has a
 * static attribute config. The instance fields cache the values those configs resolve for this
 * object. afterInitCS fills the fields after the superclass has initialized, and the getters only
 * return the cached copies. Until afterInitCS runs, the getters return the field initializers:
 * null for the strings and the endpoint, and 300000 for the threshold.
 */
package com.lanbelor.ehr.base.plugin.login.cfg;

import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.config.interfaces.WSE;

public class RenewAssertion extends CI {

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constants
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 2509807796871241836L;

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Static class COB definition
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	static {
		// Runs once per class loader, the first time the class is initialized, so the class model
		// knows this class before any instance is resolved by name.
		COBClassModel.instance().addClassDef("RenewAssertion", RenewAssertion.class, "RenewAssertion");
	}
	
	/**
	 * The body is empty. Calling a static method forces class initialization, so calling init() is
	 * enough to run the registration above.
	 */
	public static void init() {
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Static attribute configs
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private final static AttrCfgStr tokenTypeCfg = new AttrCfgStr("tokenType", RenewAssertion.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "tokenType");
	/**
	 * Like tokenTypeCfg above, each string config passes null as its default, so the matching
	 * field can stay null when nothing is configured.
	 */
	private final static AttrCfgStr claimDialectCfg = new AttrCfgStr("claimDialect", RenewAssertion.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "claimDialect");
	private final static AttrCfgStr claimRoleTypeCfg = new AttrCfgStr("claimRoleType", RenewAssertion.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "claimRoleType");
	/**
	 * The default 300000 matches the field initializer below, so the threshold is the same before
	 * and after initialization when no value is configured. 300000 ms is 300 seconds, or five
	 * minutes.
	 */
	private final static AttrCfgInt remainingValidityToReissueInMillisCfg = new AttrCfgInt("remainingValidityToReissueInMillis", RenewAssertion.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 300000, false, "remainingValidityToReissueInMillis");
	/**
	 * Selects candidate objects of class WSE through a class filter, rather than reading a plain
	 * attribute value as the other configs do.
	 */
	private final static COBCfg<WSE> endpointCfg = new COBCfg<WSE>(new COBIteratorFilterClass(WSE.class), RenewAssertion.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, WSE.class, null, false, "Endpoint");

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Member objects
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	protected String tokenType = null;
	protected String claimDialect = null;
	protected String claimRoleType = null;
	/**
	 * Kept equal to the config default so the value is consistent before afterInitCS has run.
	 */
	protected int remainingValidityToReissueInMillis = 300000;
	protected WSE endpoint = null;

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Overidden CodeSystem methods
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void afterInitCS() throws CodeSystemException {
		// The base initialization must finish first, because the config values below are resolved
		// against this object.
		super.afterInitCS();

		tokenType = (String) tokenTypeCfg.value(this);
		claimDialect = (String) claimDialectCfg.value(this);
		claimRoleType = (String) claimRoleTypeCfg.value(this);
		// The cast to Integer is followed by unboxing to int. A null returned by value() would
		// throw NullPointerException here, whereas the String and WSE casts simply accept null.
		remainingValidityToReissueInMillis = (Integer) remainingValidityToReissueInMillisCfg.value(this);
		// The endpoint config is declared with a null default, so callers of getEndpoint should be
		// ready for null.
		endpoint = (WSE) endpointCfg.value(this);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Public getter methods
	//
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public String getTokenType() {
		return tokenType;
	}

	public String getClaimDialect() {
		return claimDialect;
	}

	public String getClaimRoleType() {
		return claimRoleType;
	}

	public int getRemainingValidityToReissueInMillis() {
		// The value is in milliseconds. For example, 300000 means 300 seconds.
		return remainingValidityToReissueInMillis;
	}

	public WSE getEndpoint() {
		return endpoint;
	}
}
