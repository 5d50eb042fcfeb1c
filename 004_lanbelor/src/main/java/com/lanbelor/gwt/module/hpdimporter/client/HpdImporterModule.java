/*
 * Registers the HPD importer as an application module. It gives the base class the module's ID,
 * labels, SVG icon, unrestricted access rule and license constant. It builds its presenter through
 * a ClientFactoryHpdImporter obtained with GWT.create. The base class drives creation: createAsync
 * passes the callback into the non-config path, and createPresenter then asks the factory for the
 * presenter, passing this module and the base class's client config. No configuration is loaded,
 * so loadConfig stays empty.
 */
package com.lanbelor.gwt.module.hpdimporter.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;
import com.lanbelor.gwt.module.hpdimporter.client.clientfactory.ClientFactoryHpdImporter;
import com.lanbelor.gwt.module.hpdimporter.client.mvp.presenter.HpdImporterPresenter;
import com.lanbelor.gwt.module.hpdimporter.client.resources.images.ResourceImagesHpdImporter;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * Module: HpdImporter.
 */
public class HpdImporterModule extends ModuleBase<HpdImporterPresenter> {

	/**
	 * The ID is the name of the MODULE_HPD_IMPORTER resource entry, and getId returns it
	 * unchanged.
	 */
	public static final String ID = ModuleResource.MODULE_HPD_IMPORTER.getName();

	/**
	 * GWT.create picks the implementation bound to this interface when the code is compiled.
	 */
	protected ClientFactoryHpdImporter		clientFactoryHpdImporter		= GWT.create(ClientFactoryHpdImporter.class);

	/**
	 * Constructor.
	 */
	public HpdImporterModule() {
		super();

		// Override super attributes.
		this.toolTip = "Tooltip of HpdImporter";
		this.description = "Description of HpdImporter";
		this.displayName = "HpdImporter";
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public String getAuthorizationRule() {
		final String modAuthRule = ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
		return modAuthRule;
	}

	@Override
	public ImageResource getIcon() {
		// No raster icon is supplied; the module's icon comes only from getIconSvg.
		return null;
	}

	@Override
	public SVGResource getIconSvg() {
		return ResourceImagesHpdImporter.ACCESS.moduleIcon();
	}

	@Override
	protected HpdImporterPresenter createPresenter() throws Exception {
		return clientFactoryHpdImporter.getHpdImporterPresenter(this, getModuleClientConfig());
	}

	@Override
	public void createAsync(CallbackCreateAsync<HpdImporterPresenter> callback) {
		this.createAsyncPresenterNonConfig(callback);
	}

	@Override
	protected void loadConfig(CallbackLoadConfig callbackConfig) {
		// Nothing to do.
	}

	@Override
	public String getLicense() {
		return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
	}

}
