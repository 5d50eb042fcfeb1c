/*
 * Describes the HPD organization edit module to the module framework. It supplies a fixed id from
 * the module resource enum, an unrestricted authorization rule, the organization edit SVG icon and
 * a constant license. createPresenter passes the module itself and getModuleClientConfig to its
 * own factory object. createAsync uses the non-config creation path, matching the empty
 * loadConfig. The constructor sets the tooltip, description and display name after the base
 * constructor runs.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client;

import com.google.gwt.resources.client.ImageResource;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;
import com.lanbelor.gwt.module.hpdorganizationedit.client.clientfactory.ClientFactoryHpdOrganizationEdit;
import com.lanbelor.gwt.module.hpdorganizationedit.client.clientfactory.ClientFactoryHpdOrganizationEditImpl;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdOrganizationEditPresenter;
import com.lanbelor.gwt.module.hpdorganizationedit.client.resources.images.ResourceImagesHpdOrganizationEdit;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * Edit module for HPD organizations. It uses the same presenter type as the mCSD organization
 * edit modules, but its own factory class.
 */
public class HpdOrganizationEditModule extends ModuleBase<HpdOrganizationEditPresenter> {

    /**
     * The id is the enum constant's name, so renaming that constant changes the id this module is
     * registered under.
     */
    public final static String ID = ModuleResource.MODULE_HPD_ORGANIZATION_EDIT.getName();

    /**
     * Static fields belong to their own factory class, so this module's cached presenter is
     * separate from the mCSD modules'.
     */
    protected ClientFactoryHpdOrganizationEdit clientFactoryHpdOrganizationEdit = new ClientFactoryHpdOrganizationEditImpl();

    public HpdOrganizationEditModule() {
        // The fields below are set after super(), so they replace any values the base constructor
        // assigned.
        super();
        // Fixed English literals; changing them changes what the framework shows for this module.
        toolTip = "Tooltip of HpdOrganizationEditModule";
        description = "Description of HpdOrganizationEditModule";
        displayName = "HpdOrganizationEditModule";
    }


    /**
     * Every instance reports the one static ID.
     */
    public String getId() {
        return ID;
    }

    public String getAuthorizationRule() {
        // Gives the rule as the enum constant's name string.
        return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
    }

    /**
     * Must be image resource.
     */
    public ImageResource getIcon() {
        // No raster icon is provided, so callers receive null. The icon comes from getIconSvg.
        return null;
    }

    /**
     * HpdHealthcareServiceEditModule returns the same icon from the same bundle.
     */
    public SVGResource getIconSvg() {
        return ResourceImagesHpdOrganizationEdit.ACCESS.moduleIcon();
    }

    @Override
    protected HpdOrganizationEditPresenter createPresenter() throws Exception {
        // The first call fixes the module and config the presenter is built with. Later calls
        // return that instance.
        return clientFactoryHpdOrganizationEdit.getHpdOrganizationEditPresenter(this, getModuleClientConfig());
    }

    @Override
    public void createAsync(final CallbackCreateAsync<HpdOrganizationEditPresenter> callback) {
        // Uses the non-config creation path, matching the empty loadConfig.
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
        // A constant from LicenseAccessImplMock, the same one the health care service module
        // returns.
        return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
    }

}
