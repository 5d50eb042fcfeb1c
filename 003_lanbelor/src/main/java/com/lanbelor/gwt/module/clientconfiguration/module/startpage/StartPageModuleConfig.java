/*
 * Configures the start page module with one flag that says whether the header image is shown.
 * Loading the class registers it under the start page module name. afterInitCS copies the flag
 * once into a field, and isShowHeaderImage returns that field, so it reads false until
 * initialization has run.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.startpage;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class StartPageModuleConfig extends SpiritGwtApplicationModuleConfig {
	private static final long serialVersionUID = -603660736490900048L;

	public static void init() { }

	static {
		COBClassModel.instance().addClassDef(ModuleResource.MODULE_START_PAGE.getName(), StartPageModuleConfig.class,
        		"The client-side configuration of the StartPageModule");
	}

	/**
	 * Read by the getter, which also works on the client, since afterInitCS and the attribute
	 * configuration are excluded from GWT compilation.
	 */
	protected boolean showHeaderImage = false;

	@GwtIncompatible @Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		// The (Boolean) cast unboxes into a primitive, so a null from value would throw a
		// NullPointerException here rather than keep false.
		showHeaderImage = (Boolean) showHeaderImageCfg.value(this);
	}

	/** ATTRIBUTE CONFIGURATION FOLLOWS ***********************************************************/
	@GwtIncompatible
	private static final AttrCfgBool showHeaderImageCfg = new AttrCfgBool("showHeaderImage", StartPageModuleConfig.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "Indicates if the header image should be shown.");


	/** GETTERS FOLLOW ***********************************************************/
	public boolean isShowHeaderImage() { return showHeaderImage; }
}
