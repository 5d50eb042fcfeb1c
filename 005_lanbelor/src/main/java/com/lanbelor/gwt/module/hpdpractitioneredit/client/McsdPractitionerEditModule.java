package com.lanbelor.gwt.module.hpdpractitioneredit.client;

import com.google.gwt.resources.client.ImageResource;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.clientfactory.ClientFactoryHpdPractitionerEdit;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.clientfactory.ClientFactoryMcsdPractitionerEditImpl;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.presenter.HpdPractitionerEditPresenter;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.resources.images.ResourceImagesHpdPractitionerEdit;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * Module for editing mCSD practitioners.
 */
public class McsdPractitionerEditModule extends ModuleBase<HpdPractitionerEditPresenter> {

    /**
     * The ID that identifies this Module.
     */
    public final static String ID = ModuleResource.MODULE_MCSD_PRACTITIONER_EDIT.getName();

    /**
     * The Client factory to get view and presenter for this module.
     */
    protected ClientFactoryHpdPractitionerEdit clientFactoryMcsdPractitionerEdit = new ClientFactoryMcsdPractitionerEditImpl();

    /**
     * Sets tooltip, description and display name of this module.
     */
    public McsdPractitionerEditModule() {
        // The display texts are assigned after the base constructor has run.
        super();
        toolTip = "Tooltip of mCSDPractitionerEdit";
        description = "Description of mCSDPractitionerEdit";
        displayName = "mCSDPractitionerEdit";

    }

    /**
     * Getter for the ID attribute.
     * @return the ID.
     */
    public String getId() {
        // ID is resolved once, when the class loads, from the mCSD module resource name. getId and
        // the static field always agree.
        return ID;
    }

    /**
     * @return the rule that grants unrestricted access to this module.
     */
    public String getAuthorizationRule() {
        // This returns the enum constant's name as a string. Renaming the constant changes the
        // rule string.
        return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
    }

    /**
     * This module uses an SVG icon instead of a pixel image.
     * @return always null, see {@link #getIconSvg()}.
     */
    public ImageResource getIcon() {
        return null;
    }

    /**
     * Getter for the SVG icon of this module.
     * @return the module icon.
     */
    public SVGResource getIconSvg() {
        // The icon comes from the HPD image bundle, so both practitioner modules show the same
        // icon.
        return ResourceImagesHpdPractitionerEdit.ACCESS.moduleIcon();
    }

    /**
     * Creates the presenter without a server side module configuration.
     *
     * @param callback that receives the Presenter on successful creation.
     */
    public void createAsync(CallbackCreateAsync<HpdPractitionerEditPresenter> callback) {
        // This module takes the non-config path, which matches the empty loadConfig below.
        createAsyncPresenterNonConfig(callback);
    }

    /**
     * Gets the presenter from the client factory.
     * @see ModuleBase
     */
    @Override
    protected HpdPractitionerEditPresenter createPresenter() throws Exception {
        // The mCSD factory keeps one presenter in a static field. Every instance of this module
        // gets that same presenter, and only the module and config from the first call are bound
        // to it.
        return clientFactoryMcsdPractitionerEdit.getHpdPractitionerEditPresenter(this, getModuleClientConfig());
    }

    protected void loadConfig(CallbackLoadConfig callbackConfig) {
        // Nothing to load: this module has no server side configuration.
    }

    /**
     * @return the license key that is valid for everything.
     */
    public String getLicense() {
        return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
    }
}
