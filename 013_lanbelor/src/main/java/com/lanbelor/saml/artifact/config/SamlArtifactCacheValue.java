/*
 * Configuration node holding one string setting, claim, read from the code-system model. Loading
 * the class registers it with COBClassModel. afterInitCS copies the claim attribute into the field
 * that getClaim returns, so getClaim returns null until that callback has run.
 */
package com.lanbelor.saml.artifact.config;

import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class SamlArtifactCacheValue extends CI
{
	private static final long serialVersionUID = -4913230295484538142L;

	// ################################################################//
	// ################# CONFIGURATION FILE CODE SYSTEM ###############//
	// ################################################################//
	static
	{
		COBClassModel.instance().addClassDef("SamlArtifactCacheValue", SamlArtifactCacheValue.class, "Config shared between server and client.");
	}

	/**
	 * Hook to init this configuration during initialization.
	 */
	public static void init()
	{

	}

	/**
	 * Descriptor for the attribute named claim; afterInitCS resolves it against each instance.
	 */
	private static final AttrCfgStr claimCfg = new AttrCfgStr("claim", SamlArtifactCacheValue.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "claimCfg");

	@Override
	public void afterInitCS() throws CodeSystemException
	{
		// Base initialization runs first, before the attribute is read.
		super.afterInitCS();
		claim = (String) claimCfg.value(this);
	}

	// ################################################################//
	// ############## CONFIGURATION FILE CODE END
	// ######################//
	// ################################################################//

	protected String claim;

	/**
	 * Returns null until afterInitCS has run.
	 */
	public String getClaim()
	{
		return claim;
	}
}
