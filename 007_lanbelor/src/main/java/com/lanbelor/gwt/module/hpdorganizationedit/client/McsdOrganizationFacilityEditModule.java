/*
 * Declares a module that reuses the HpdOrganizationEditPresenter type but obtains it from
 * ClientFactoryMcsdOrganizationFacilityEditImpl, and supplies ModuleBase with its own id, texts,
 * access rule, SVG icon and license. createPresenter hands this module and the base class's client
 * config to that factory. createAsync takes the base class's non-config creation path, and
 * loadConfig is empty, so no configuration load has to finish first. The factory class has its own
 * static cache, so this module gets a presenter separate from the one cached by
 * ClientFactoryMcsdOrganizationEditImpl.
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
import com.lanbelor.gwt.module.hpdorganizationedit.client.clientfactory.ClientFactoryMcsdOrganizationFacilityEditImpl;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdOrganizationEditPresenter;
import com.lanbelor.gwt.module.hpdorganizationedit.client.resources.images.ResourceImagesHpdOrganizationEdit;

import org.vectomatic.dom.svg.ui.SVGResource;

public class McsdOrganizationFacilityEditModule extends ModuleBase<HpdOrganizationEditPresenter> {

    /**
     * Read once from the ModuleResource constant when the class loads and shared by every
     * instance.
     */
    public final static String ID = ModuleResource.MODULE_MCSD_ORGANIZATION_FACILITY_EDIT.getName();

    /**
     * Assigning a different ClientFactoryHpdOrganizationEdit implementation here changes which
     * cached presenter and view this module receives.
     */
    protected ClientFactoryHpdOrganizationEdit clientFactoryHpdOrganizationEdit = new ClientFactoryMcsdOrganizationFacilityEditImpl();

    public McsdOrganizationFacilityEditModule() {
        super();
        // Placeholder texts stored in fields inherited from ModuleBase.
        toolTip = "Tooltip of McsdOrganizationFacilityEditModule";
        description = "Description of McsdOrganizationFacilityEditModule";
        displayName = "McsdOrganizationFacilityEditModule";
    }


    public String getId() {
        return ID;
    }

    public String getAuthorizationRule() {
        // Returns the string "ACCESS_MODULE_UNRESTRICTED", the enum constant's name.
        return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
    }

    /**
     * Must be image resource.
     */
    public ImageResource getIcon() {
        return null;
    }

    public SVGResource getIconSvg() {
        return ResourceImagesHpdOrganizationEdit.ACCESS.moduleIcon();
    }

    @Override
    protected HpdOrganizationEditPresenter createPresenter() throws Exception {
        // Only the first call reaches the presenter constructor with this module and config; after
        // that the factory returns its statically cached instance.
        return clientFactoryHpdOrganizationEdit.getHpdOrganizationEditPresenter(this, getModuleClientConfig());
    }

    @Override
    public void createAsync(final CallbackCreateAsync<HpdOrganizationEditPresenter> callback) {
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
        return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
    }

}
