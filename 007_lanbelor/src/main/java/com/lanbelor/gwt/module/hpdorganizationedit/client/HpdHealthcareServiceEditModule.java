/*
 * Describes the health care service edit module to the module framework. It supplies a fixed id
 * taken from the module resource enum, an unrestricted authorization rule, the organization edit
 * SVG icon and a constant license. createPresenter hands the module itself and its client config
 * to a factory object. createAsync takes the non-config creation path, which is why loadConfig can
 * stay empty. The constructor only sets the display texts.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client;

import com.google.gwt.resources.client.ImageResource;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;
import com.lanbelor.gwt.module.hpdorganizationedit.client.clientfactory.ClientFactoryHpdHealthcareServiceEdit;
import com.lanbelor.gwt.module.hpdorganizationedit.client.clientfactory.ClientFactoryHpdHealthcareServiceEditImpl;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdHealthcareServiceEditPresenter;
import com.lanbelor.gwt.module.hpdorganizationedit.client.resources.images.ResourceImagesHpdOrganizationEdit;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * Edit module for health care services. It takes its presenter from the factory field below and
 * skips config loading.
 */
public class HpdHealthcareServiceEditModule extends ModuleBase<HpdHealthcareServiceEditPresenter> {

    /**
     * The id is the enum constant's name, so renaming that constant changes the id this module is
     * registered under.
     */
    public final static String ID = ModuleResource.MODULE_HPD_HEALTHCARE_SERVICE_EDIT.getName();

    /**
     * Each module instance gets its own factory object, but the factory keeps its view and
     * presenter in static fields, so every instance ends up with one shared presenter.
     */
    protected ClientFactoryHpdHealthcareServiceEdit clientFactoryHpdHealthcareServiceEdit = new ClientFactoryHpdHealthcareServiceEditImpl();

    public HpdHealthcareServiceEditModule() {
        // The fields below are set after super(), so they replace any values the base constructor
        // assigned.
        super();
        // These texts are fixed literals, not values looked up per language.
        toolTip = "Tooltip of HpdHealthcareServiceEditModule";
        description = "Description of HpdHealthcareServiceEditModule";
        displayName = "HpdHealthcareServiceEditModule";
    }

    /**
     * The static ID is returned, so every instance reports the same id.
     */
    public String getId() {
        return ID;
    }

    public String getAuthorizationRule() {
        // Gives the rule as the enum constant's name string, not the constant itself.
        return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
    }

    /**
     * Must be image resource.
     */
    public ImageResource getIcon() {
        // No raster icon is provided. Callers receive null here and the icon comes from
        // getIconSvg.
        return null;
    }

    /**
     * This is the same bundle method HpdOrganizationEditModule calls, so both modules show one
     * icon.
     */
    public SVGResource getIconSvg() {
        return ResourceImagesHpdOrganizationEdit.ACCESS.moduleIcon();
    }

    @Override
    protected HpdHealthcareServiceEditPresenter createPresenter() throws Exception {
        // Only the first call builds a presenter. Later calls get that same one, even with another
        // module or config.
        return clientFactoryHpdHealthcareServiceEdit.getHpdHealthcareServiceEditPresenter(this, getModuleClientConfig());
    }

    @Override
    public void createAsync(final CallbackCreateAsync<HpdHealthcareServiceEditPresenter> callback) {
        // Uses the non-config creation path, in line with loadConfig leaving callbackConfig
        // uncalled.
        createAsyncPresenterNonConfig(callback);
    }

    /**
     * Not relying on configuration like backend properties.
     */
    @Override
    protected void loadConfig(final CallbackLoadConfig callbackConfig) {
    }

    /**
     * Everything is allowed.
     */
    @Override
    public String getLicense() {
        // The value is a constant read from LicenseAccessImplMock; no instance state is involved.
        return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
    }

}
