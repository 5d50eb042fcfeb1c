/*
 * Module manager of this application that adds no behaviour of its own. The constructor hands the
 * application module, the main module list, licence access, user authorization, logged-in user and
 * remote flag unchanged to ModuleManagerBase, which does all the work.
 */
package com.lanbelor.hpdadministrator.application.client.module;

import com.lanbelor.gwt.application.ApplicationModule;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.license.LicenseAccess;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.ModuleManagerBase;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.List;

/**
 * Module manager of the HPD Administrator: registers the modules of the application with the
 * licence and authorization checks of {@link ModuleManagerBase}.
 */
public class HpdAdministratorModuleManager extends ModuleManagerBase
{
	public HpdAdministratorModuleManager(ApplicationModule<? extends Presenter<?>> applicationModule, List<Module<? extends Presenter<?>>> mainModules,
			LicenseAccess licenseAccess, UserAuthorization userAuthorization, SpiritUserClientDto user, boolean isRemote)
	{
		super(applicationModule, mainModules, licenseAccess, userAuthorization, user, isRemote);
	}
}
