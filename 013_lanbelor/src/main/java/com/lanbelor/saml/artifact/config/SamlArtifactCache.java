/*
 * Configuration object for the artifact clients, filled from the code-system model. Loading the
 * class registers it with COBClassModel and, through SamlArtifactCacheValueMapping.init(), also
 * makes the mapping and value classes register. Static descriptors name each setting. afterInitCS
 * resolves them against this instance and copies the results into fields that the getters return,
 * so each getter yields null or false until that callback has run.
 */
package com.lanbelor.saml.artifact.config;

import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.KeyStoreCfg;

import java.util.Map;

public class SamlArtifactCache extends CI
{
	private static final long serialVersionUID = -8521394238853215387L;

	/**
	 * Calling it only forces class initialization, which runs the static block below.
	 */
	public static void init()
	{
	}

	/**
	 * Runs before the descriptor fields further down are created, since static initializers
	 * execute in source order.
	 */
	static
	{
		COBClassModel.instance().addClassDef("SamlArtifactCache", SamlArtifactCache.class, "SamlArtifactCache");
		// Loading SamlArtifactCacheValueMapping runs its own static block, which in turn
		// initializes SamlArtifactCacheValue.
		SamlArtifactCacheValueMapping.init();
	}

	// ################################################################//
	// ################# CONFIGURATION FILE CODE SYSTEM ###############//
	// ################################################################//
	private static final COBCfg<WSE> endpointIssueCfg = new COBCfg<WSE>(new COBIteratorFilterIndexed("endpointIssue"), SamlArtifactCache.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, WSE.class, null, false,
			"Endpoint");
	/**
	 * The issue and resolve endpoints are both WSE children, told apart by the index names
	 * endpointIssue and endpointResolve; the key store is selected by its class instead.
	 */
	private static final COBCfg<WSE> endpointResolveCfg = new COBCfg<WSE>(new COBIteratorFilterIndexed("endpointResolve"), SamlArtifactCache.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, WSE.class, null, false,
			"Endpoint");
	private static final COBCfg<KeyStoreCfg> keystoreCfg = new COBCfg<KeyStoreCfg>(new COBIteratorFilterClass(KeyStoreCfg.class), SamlArtifactCache.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, KeyStoreCfg.class,
			null, false, "KeyStoreCfg");
	private static final AttrCfgStr artifactAssertionConsumerServiceUrlCfg = new AttrCfgStr("artifactAssertionConsumerServiceUrl", SamlArtifactCache.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false,
			"artifactAssertionConsumerServiceUrl");
	private static final AttrCfgStr artifactIssuerCfg = new AttrCfgStr("artifactIssuer", SamlArtifactCache.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "artifactIssuer");
	private static final AttrCfgStr artifactDestinationCfg = new AttrCfgStr("artifactDestination", SamlArtifactCache.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "artifactDestination");
	private static final AttrCfgBool useMockCfg = new AttrCfgBool("useMock", SamlArtifactCache.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "LOCAL TESTING");
	/**
	 * Collects the children of type SamlArtifactCacheValueMapping.
	 */
	private static final CobCfgIterator<SamlArtifactCacheValueMapping> cacheValueMappingsCfg = new CobCfgIterator<SamlArtifactCacheValueMapping>(
			new COBIteratorFilterClass(SamlArtifactCacheValueMapping.class), SamlArtifactCache.class, SamlArtifactCacheValueMapping.class, false, "cacheValueMappingsCfg");

	@Override
	public void afterInitCS() throws CodeSystemException
	{
		// Base initialization runs first; the settings below are read only afterwards.
		super.afterInitCS();

		// Loading Config
		endpointIssue = endpointIssueCfg.value(this);
		endpointResolve = endpointResolveCfg.value(this);
		keystore = keystoreCfg.value(this);
		artifactAssertionConsumerServiceUrl = (String) artifactAssertionConsumerServiceUrlCfg.value(this);
		artifactIssuer = (String) artifactIssuerCfg.value(this);
		artifactDestination = (String) artifactDestinationCfg.value(this);
		// The result is unboxed into a primitive boolean, so a null value here would throw
		// NullPointerException.
		useMock = (Boolean) useMockCfg.value(this);
		// The map is replaced as a whole on each afterInitCS call.
		cacheValueMappings = ((IteratorCOB<SamlArtifactCacheValueMapping>) cacheValueMappingsCfg.value(this)).getKeyMap(false);

	}

	// ################################################################//
	// ############## CONFIGURATION FILE CODE END
	// ######################//
	// ################################################################//

	protected WSE endpointIssue = null;
	protected WSE endpointResolve = null;
	protected KeyStoreCfg keystore = null;
	protected String artifactAssertionConsumerServiceUrl = null;
	protected String artifactIssuer = null;
	protected String artifactDestination = null;
	protected boolean useMock = false;

	/**
	 * Null until afterInitCS stores the mapping children here.
	 */
	protected Map<String, SamlArtifactCacheValueMapping> cacheValueMappings;

	public WSE getEndpointIssue()
	{
		return endpointIssue;
	}

	public WSE getEndpointResolve()
	{
		return endpointResolve;
	}

	public KeyStoreCfg getKeystore()
	{
		return keystore;
	}

	public String getArtifactAssertionConsumerServiceUrl()
	{
		return artifactAssertionConsumerServiceUrl;
	}

	public String getArtifactIssuer()
	{
		return artifactIssuer;
	}

	public String getArtifactDestination()
	{
		return artifactDestination;
	}

	public boolean isUseMock()
	{
		return useMock;
	}

	/**
	 * Returns the stored map itself, not a copy.
	 */
	public Map<String, SamlArtifactCacheValueMapping> getCacheValueMappings()
	{
		return cacheValueMappings;
	}

}
