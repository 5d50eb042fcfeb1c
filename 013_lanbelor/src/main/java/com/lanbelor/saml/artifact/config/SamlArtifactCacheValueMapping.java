/*
 * Configuration node that groups SamlArtifactCacheValue children into a String-keyed map. Loading
 * the class registers it with COBClassModel and calls SamlArtifactCacheValue.init(), so the child
 * type is registered before any mapping is built. afterInitCS collects the children through the
 * iterator descriptor and stores the map that getCacheValues returns. The map stays null until
 * then.
 */
package com.lanbelor.saml.artifact.config;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOB;

import java.util.Map;

public class SamlArtifactCacheValueMapping extends CI
{
	private static final long serialVersionUID = -6432691691222677110L;

	// ################################################################//
	// ################# CONFIGURATION FILE CODE SYSTEM ###############//
	// ################################################################//
	static
	{
		COBClassModel.instance().addClassDef("SamlArtifactCacheValueMapping", SamlArtifactCacheValueMapping.class, "Config shared between server and client.");
		// Calling the empty init() forces SamlArtifactCacheValue's class initialization and with
		// it its registration.
		SamlArtifactCacheValue.init();
	}

	/**
	 * Hook to init this configuration during initialization.
	 */
	public static void init()
	{

	}

	/**
	 * Marked GwtIncompatible, so GWT client compilation leaves this descriptor out.
	 */
	@GwtIncompatible
	private static final CobCfgIterator<SamlArtifactCacheValue> cacheValuesCfg = new CobCfgIterator<SamlArtifactCacheValue>(
			new COBIteratorFilterClass(SamlArtifactCacheValue.class), SamlArtifactCacheValueMapping.class, SamlArtifactCacheValue.class, false, "cacheValuesCfg");

	@Override
	public void afterInitCS() throws CodeSystemException
	{
		super.afterInitCS();
		// Rebuilt on each afterInitCS call from the children matched by class
		// SamlArtifactCacheValue.
		cacheValues = ((IteratorCOB<SamlArtifactCacheValue>) cacheValuesCfg.value(this)).getKeyMap(false);
	}

	// ################################################################//
	// ############## CONFIGURATION FILE CODE END
	// ######################//
	// ################################################################//

	protected Map<String, SamlArtifactCacheValue> cacheValues;

	/**
	 * Returns the stored map itself, not a copy.
	 */
	public Map<String, SamlArtifactCacheValue> getCacheValues()
	{
		return cacheValues;
	}

}
