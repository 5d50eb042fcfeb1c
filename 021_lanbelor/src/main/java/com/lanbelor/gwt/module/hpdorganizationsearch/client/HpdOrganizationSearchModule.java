/*
 * Plugs the HPD organization search into the ModuleBase framework. The id, access rule, icon and
 * license come from constants, and the presenter comes from the ClientFactoryHpdOrganizationSearch
 * built in the constructor. getAuthorizationRule and getLicense return fixed values, not per-user
 * ones.
 */
package com.lanbelor.gwt.module.hpdorganizationsearch.client;

import com.google.gwt.resources.client.ImageResource;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.clientfactory.ClientFactoryHpdOrganizationSearch;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.clientfactory.ClientFactoryHpdOrganizationSearchImpl;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.presenter.HpdOrganizationSearchPresenter;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.resources.images.ResourceImagesHpdOrganizationSearch;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * Module whose presenter comes from ClientFactoryHpdOrganizationSearchImpl; it shares the
 * presenter type and icon with the other organization search modules.
 */
public class HpdOrganizationSearchModule extends ModuleBase<HpdOrganizationSearchPresenter> {

	/**
	 * The id is the name of the ModuleResource entry, so the two must stay in step.
	 */
	public static final String ID = ModuleResource.MODULE_HPD_ORGANIZATION_SEARCH.getName();
	/**
	 * Set once in the constructor; in this class only createPresenter reads it.
	 */
	protected ClientFactoryHpdOrganizationSearch clientFactoryHpdOrganizationSearch;

	public HpdOrganizationSearchModule() {
		// Each module instance makes its own factory, but that factory holds its view and
		// presenter in static fields, so every instance of this module gets the same presenter.
		clientFactoryHpdOrganizationSearch = new ClientFactoryHpdOrganizationSearchImpl();
		// toolTip, description and displayName are inherited fields that are filled here with
		// fixed English text.
		toolTip = "Tooltip of HpdOrganizationSearch";
		description = "Description of HpdOrganizationSearch";
		displayName = "HpdOrganizationSearch";
	}

	/**
	 * The ModuleResource-derived ID, the same for every instance.
	 */
	public String getId() {
		return ID;
	}

	public String getAuthorizationRule() {
		// The rule is passed on as the enum constant's name.
		return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
	}

	public ImageResource getIcon() {
		// No bitmap icon; the icon comes from getIconSvg.
		return null;
	}

	public SVGResource getIconSvg() {
		// The module icon is moduleIcon from the ACCESS SVG bundle.
		return ResourceImagesHpdOrganizationSearch.ACCESS.moduleIcon();
	}

	@Override
	protected HpdOrganizationSearchPresenter createPresenter() throws Exception {
		// Only the first call builds a presenter, with this module and its config; later calls
		// return that same presenter.
		return clientFactoryHpdOrganizationSearch.getHpdOrganizationSearchPresenter(this, getModuleClientConfig());
	}

	public void createAsync(CallbackCreateAsync<HpdOrganizationSearchPresenter> callback) {
		// The non-config creation path is used, and loadConfig below loads nothing.
		createAsyncPresenterNonConfig(callback);
	}

	protected void loadConfig(CallbackLoadConfig callbackConfig) {
		// Nothing to do.
	}

	public String getLicense() {
		// A constant from LicenseAccessImplMock, identical for every caller.
		return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
	}
}
