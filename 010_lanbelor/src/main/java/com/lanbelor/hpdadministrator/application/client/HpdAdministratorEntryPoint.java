/*
 * Starts the HPD Administrator on top of the shared material entry point. It supplies the
 * application name, builds the application module from the module list and the authorization and
 * configuration fields of the base entry point, and adds the HPD and mCSD language modules to
 * those the base loads. Before the inherited start sequence runs, onModuleLoad installs forwarding
 * stubs for four host page functions. A stub is only created when the script's window differs from
 * the host window ($wnd) and has no function of that name yet. Each stub passes on a single
 * argument and does nothing if the host page lacks the function.
 */
package com.lanbelor.hpdadministrator.application.client;

import com.lanbelor.gwt.application.ApplicationModuleBase;
import com.lanbelor.gwt.application.client.MaterialApplicationEntryPoint;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.authorizations.client.SpiritGwtApplication;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.hpdadministrator.application.client.module.HpdAdministratorApplicationModule;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.List;

/**
 * Entry point of the HPD Administrator: the start sequence of the material application (language,
 * configuration, login, authorization) with the application module of the HPD Administrator. The
 * modules come from the deferred-bound application module factory.
 */
public class HpdAdministratorEntryPoint extends MaterialApplicationEntryPoint
{
	@Override
	public String getApplicationName()
	{
		return SpiritGwtApplication.SpiritHpdAdministrator.name();
	}

	/**
	 * The licences are the ones the HPD and mCSD modules name ({@link LicenseAccessImplMock}).
	 */
	@Override
	public ApplicationModuleBase<Presenter<?>> getApplicationModule(List<Module<?>> moduleList, SpiritUserClientDto loggedinUser, boolean fromExternalUrl)
	{
		// fromExternalUrl becomes the module's isRemote flag. The mock licence access matches
		// getLicense of the module, which returns LicenseAccessImplMock.LICENSE_FOR_EVERYTHING.
		return new HpdAdministratorApplicationModule(moduleList, new LicenseAccessImplMock(), userAuthorization, loggedinUser, spiritGwtApplicationConfig,
				fromExternalUrl);
	}

	/**
	 * Besides the framework texts and the module names, the texts of the HPD and mCSD screens
	 * (language service files &lt;module id&gt;_&lt;language&gt;.properties).
	 */
	@Override
	protected List<String> languageModuleIdsToLoad()
	{
		List<String> moduleIds = super.languageModuleIdsToLoad();
		for (ModuleResource module : ModuleResource.values())
		{
			// Constants are selected by name prefix, but the id added is getName(); the list
			// returned by the base is extended in place and returned.
			if (module.name().startsWith("MODULE_HPD_") || module.name().startsWith("MODULE_MCSD_"))
			{
				moduleIds.add(module.getName());
			}
		}
		return moduleIds;
	}

	/**
	 * Makes the host page's loading functions reachable before the start sequence calls them.
	 */
	@Override
	public void onModuleLoad()
	{
		exportHostPageFunctions();
		super.onModuleLoad();
	}

	/**
	 * The start sequence calls the host page functions (setLoadingIndicatorTextAndProgress,
	 * removeLoadingIndicator, setPageTitle, setLoadingHeaderText) unqualified, which resolves in
	 * the window the compiled script runs in; the cross-site linker runs it in an iframe, so the
	 * functions are forwarded from there to the host page.
	 */
	private static native void exportHostPageFunctions()/*-{
		var names = [ "setLoadingIndicatorTextAndProgress", "removeLoadingIndicator", "setPageTitle", "setLoadingHeaderText" ];
		for (var i = 0; i < names.length; i++) {
			(function(name) {
				if (window !== $wnd && typeof window[name] !== "function") {
					window[name] = function(arg) {
						if (typeof $wnd[name] === "function") {
							$wnd[name](arg);
						}
					};
				}
			})(names[i]);
		}
	}-*/;
}
