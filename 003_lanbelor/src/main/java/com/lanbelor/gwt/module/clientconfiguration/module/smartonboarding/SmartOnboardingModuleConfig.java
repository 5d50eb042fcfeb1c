/*
 * Maps the smart onboarding module name from ModuleResource to this subclass in the class model.
 * It declares no attributes of its own and takes all behaviour from OnboardingModuleConfig.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.smartonboarding;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.module.onboarding.OnboardingModuleConfig;

public class SmartOnboardingModuleConfig extends OnboardingModuleConfig {
	private static final long serialVersionUID = 8824963162698071707L;

	/**
	 * Left empty on purpose: calling it runs the static registration once.
	 */
	public static void init() { }

	static {
		COBClassModel.instance().addClassDef(ModuleResource.MODULE_SMART_ONBOARDING.getName(), SmartOnboardingModuleConfig.class,
				"The client-side configuration of the SmartOnboardingModule");
	}

	@GwtIncompatible @Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}
}
