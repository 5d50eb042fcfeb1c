/*
 * Plugs the HPD Administrator into the shared application module base. The constructor forwards
 * everything to the base and sets the display texts, and createPresenter wires module manager,
 * view and presenter. createAsync takes the path that skips configuration loading, which fits the
 * empty loadConfig. Id, authorization rule and licence come from constants, and no icon is
 * offered.
 */
package com.lanbelor.hpdadministrator.application.client.module;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.lanbelor.gwt.application.ApplicationModule;
import com.lanbelor.gwt.application.ApplicationModuleBase;
import com.lanbelor.gwt.application.SpiritGwtApplication;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccess;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.hpdadministrator.application.client.mvp.presenter.HpdAdministratorPresenter;
import com.lanbelor.hpdadministrator.application.client.mvp.view.HpdAdministratorViewImpl;
import com.melvitro.cldtouser.SpiritUserClientDto;

import org.vectomatic.dom.svg.ui.SVGResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Application module of the HPD Administrator: creates the module manager over the registered
 * modules and the application presenter with its view (side navigation and content area).
 */
public class HpdAdministratorApplicationModule extends ApplicationModuleBase<Presenter<?>>
{
	public final static String ID = ModuleResource.MODULE_SPIRIT_HPD_ADMINISTRATOR.getName();

	public HpdAdministratorApplicationModule(List<Module<?>> moduleRegister, LicenseAccess licenseAccess, UserAuthorization userAuthorization,
			SpiritUserClientDto user, SpiritGwtApplicationConfig spiritGwtApplicationConfig, boolean isRemote)
	{
		super(moduleRegister, licenseAccess, userAuthorization, user, spiritGwtApplicationConfig, isRemote);
		toolTip = "HPD Administrator";
		description = "HPD Administrator";
		displayName = "HPD Administrator";
	}

	public String getId()
	{
		return ID;
	}

	public String getAuthorizationRule()
	{
		return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
	}

	public ImageResource getIcon()
	{
		// Neither a bitmap nor an SVG icon exists; both getters return null.
		return null;
	}

	public SVGResource getIconSvg()
	{
		return null;
	}

	/**
	 * The view is built first, so that its side navigation hears the module manager's first
	 * change; the presenter then initializes the module manager.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Presenter<?> createPresenter() throws Exception
	{
		// The raw cast copies the register into a list of the element type the manager expects;
		// the manager gets this copy, not the register itself.
		List<Module<? extends Presenter<?>>> mainModules = new ArrayList<Module<? extends Presenter<?>>>((List)moduleRegister);
		HpdAdministratorModuleManager moduleManager = new HpdAdministratorModuleManager(this, mainModules, licenseAccess, userAuthorization, user, isRemote);
		HpdAdministratorViewImpl view = new HpdAdministratorViewImpl();
		// A client factory is created through deferred binding only to obtain the event bus. The
		// presenter constructor binds the view, which reads the manager's main modules, so the
		// manager must exist before this call.
		return new HpdAdministratorPresenter(((ClientFactory)GWT.create(ClientFactoryImpl.class)).getEventBus(), (ApplicationModule)this, spiritGwtApplicationConfig, moduleManager,
				view);
	}

	@Override
	public void createAsync(CallbackCreateAsync<Presenter<?>> callback)
	{
		// Creates the presenter without loading a module configuration first.
		createAsyncPresenterNonConfig(callback);
	}

	/**
	 * The application configuration is loaded by the entry point.
	 */
	@Override
	protected void loadConfig(CallbackLoadConfig callbackConfig)
	{
	}

	@Override
	public SpiritGwtApplication getApplication()
	{
		// Casts the presenter held by the base; this works only if that presenter also implements
		// SpiritGwtApplication.
		return (SpiritGwtApplication)presenter;
	}

	@Override
	public String getLicense()
	{
		// Matches the mock licence access that the entry point hands in.
		return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
	}
}
