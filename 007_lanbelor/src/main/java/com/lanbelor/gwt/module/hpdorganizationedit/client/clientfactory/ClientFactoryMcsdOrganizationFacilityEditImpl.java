/*
 * Lazily builds one HpdOrganizationEditView and one HpdOrganizationEditPresenter, the same types
 * that ClientFactoryMcsdOrganizationEditImpl builds, but caches them in this class's own static
 * fields. The facility module therefore holds its own presenter and view. The presenter getter
 * obtains the view through the view getter and passes it in with the event bus of a GWT-created
 * ClientFactory, the module and its config.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.clientfactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdOrganizationEditPresenter;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdOrganizationEditPresenterImpl;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view.HpdOrganizationEditView;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view.HpdOrganizationEditViewImpl;

/**
 * The one access point to get the MVP presenters independent of api (services) implementation.
 */
public class ClientFactoryMcsdOrganizationFacilityEditImpl implements ClientFactoryHpdOrganizationEdit {

    /**
     * Created by GWT deferred binding at class initialisation and used only for its event bus.
     */
    protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);


    /**
     * Static and shared by all instances of this class; assigned on the first request.
     */
    protected static HpdOrganizationEditView hpdOrganizationEditView;
    protected static HpdOrganizationEditPresenter hpdOrganizationEditPresenter;

    /**
     * Creates the view on the first call and reuses it from then on.
     */
    public HpdOrganizationEditView getHpdOrganizationEditView(final SpiritGwtApplicationModuleConfig moduleClientConfig) {
        if (hpdOrganizationEditView == null) {
            hpdOrganizationEditView = new HpdOrganizationEditViewImpl();
        }
        return hpdOrganizationEditView;
    }

    public HpdOrganizationEditPresenter getHpdOrganizationEditPresenter(final ModuleBase module,
                                                                        final SpiritGwtApplicationModuleConfig moduleClientConfig) throws Exception {
        if (hpdOrganizationEditPresenter == null) {
            // Constructed at most once; any module or config passed after the first call has no
            // effect on the returned presenter.
            hpdOrganizationEditPresenter = new HpdOrganizationEditPresenterImpl(clientFactory.getEventBus(),
                    module, moduleClientConfig, getHpdOrganizationEditView(moduleClientConfig));
        }
        return hpdOrganizationEditPresenter;
    }

}
