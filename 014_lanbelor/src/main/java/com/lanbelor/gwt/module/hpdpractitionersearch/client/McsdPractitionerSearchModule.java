/*
 * Registers a practitioner-search screen as a module of the shared module framework. The
 * constructor fills in its tooltip, description and display name. Its getters supply the id, the
 * unrestricted authorization rule, the SVG icon and the license constant. `createPresenter` gets
 * the presenter from a `ClientFactoryMcsdPractitionerSearchImpl`, passing this module and its
 * client config. `createAsync` hands creation to the base class's non-config path, and
 * `loadConfig` is left empty.
 */
package com.lanbelor.gwt.module.hpdpractitionersearch.client;

import com.google.gwt.resources.client.ImageResource;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.clientfactory.ClientFactoryHpdPractitionerSearch;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.clientfactory.ClientFactoryMcsdPractitionerSearchImpl;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter.HpdPractitionerSearchPresenter;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.resources.images.ResourceImagesHpdPractitionerSearch;

import org.vectomatic.dom.svg.ui.SVGResource;

public class McsdPractitionerSearchModule extends ModuleBase<HpdPractitionerSearchPresenter> {

	/**
	 * The id is read from the shared `ModuleResource` entry, so `getId` and anything that looks
	 * the module up by that entry's name agree on one value.
	 */
	public static final String ID = ModuleResource.MODULE_MCSD_PRACTITIONER_SEARCH.getName();

	/**
	 * The factory keeps its view and presenter in static fields, so every instance of this module
	 * that asks it for a presenter receives the same object.
	 */
	protected ClientFactoryHpdPractitionerSearch clientFactoryMcsdPractitionerSearch = new ClientFactoryMcsdPractitionerSearchImpl();

	public McsdPractitionerSearchModule() {
		toolTip = "Tooltip of McsdPractitionerSearch";
		description = "Description of McsdPractitionerSearch";
		displayName = "McsdPractitionerSearch";

	}

	/**
	 * @see com.lanbelor.gwt.module.Module#getId()
	 */
	public String getId() {
		return ID;
	}

	/**
	 * @see com.lanbelor.gwt.module.Module#getAuthorizationRule()
	 */
	public String getAuthorizationRule() {
		return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();

	}

	/**
	 * @see com.lanbelor.gwt.module.Module#getIcon()
	 */
	public ImageResource getIcon() {
		// Null is returned here; the module's icon is supplied only as SVG by `getIconSvg`.
		return null;
	}

	/**
	 * @see com.lanbelor.gwt.module.Module#getIconSvg()
	 */
	public SVGResource getIconSvg() {
		return ResourceImagesHpdPractitionerSearch.ACCESS.moduleIcon();
	}

	/**
	 * @see com.lanbelor.gwt.module.ModuleBase#createPresenter()
	 */
	@Override
	protected HpdPractitionerSearchPresenter createPresenter() throws Exception {
		// The factory builds the presenter only on its first call, so later calls get the
		// presenter built with the first module and config, whatever is passed now.
		return clientFactoryMcsdPractitionerSearch.getHpdPractitionerSearchPresenter(this, getModuleClientConfig());
	}

	/**
	 * @see com.lanbelor.gwt.module.Module#createAsync(com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync)
	 */
	@Override
	public void createAsync(CallbackCreateAsync<HpdPractitionerSearchPresenter> callback) {
		createAsyncPresenterNonConfig(callback);

	}

	/**
	 * @see
	 * com.lanbelor.gwt.module.ModuleBase#loadConfig(com.lanbelor.gwt.module.config.
	 * CallbackLoadConfig)
	 */
	@Override
	protected void loadConfig(CallbackLoadConfig callbackConfig) {

	}

	/**
	 * @see com.lanbelor.gwt.module.Module#getLicense()
	 */
	@Override
	public String getLicense() {
		return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
	}

}
