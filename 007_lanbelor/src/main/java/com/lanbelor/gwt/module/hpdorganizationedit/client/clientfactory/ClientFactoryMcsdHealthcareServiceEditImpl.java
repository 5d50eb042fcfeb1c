/*
 * Lazily creates one HpdHealthcareServiceEditView and one HpdHealthcareServiceEditPresenter and
 * keeps them in static fields, so all instances of this class share that pair. The presenter
 * getter obtains the view through the view getter and combines it with the event bus of a
 * GWT-created ClientFactory, the module and its config. Because these statics belong to this
 * class, its cached presenter is separate from the one held by
 * ClientFactoryHpdHealthcareServiceEditImpl, even though both build the same types.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.clientfactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdHealthcareServiceEditPresenter;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdHealthcareServiceEditPresenterImpl;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view.HpdHealthcareServiceEditView;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view.HpdHealthcareServiceEditViewImpl;

/**
 * The one access point to get the MVP presenters independent of api (services) implementation.
 */
public class ClientFactoryMcsdHealthcareServiceEditImpl implements ClientFactoryHpdHealthcareServiceEdit {

    /**
     * Bound through GWT deferred binding when the class initialises and used only to supply the
     * event bus.
     */
    protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);

    /**
     * Shared by all instances; stays null until the first view or presenter request.
     */
    protected static HpdHealthcareServiceEditView hpdHealthcareServiceEditView;
    protected static HpdHealthcareServiceEditPresenter hpdHealthcareServiceEditPresenter;

    /**
     * On the first call the null check creates the view; every later call returns that same
     * object.
     */
    public HpdHealthcareServiceEditView getHpdHealthcareServiceEditView(final SpiritGwtApplicationModuleConfig moduleClientConfig) {
        if (hpdHealthcareServiceEditView == null) {
            hpdHealthcareServiceEditView = new HpdHealthcareServiceEditViewImpl();
        }
        return hpdHealthcareServiceEditView;
    }

    public HpdHealthcareServiceEditPresenter getHpdHealthcareServiceEditPresenter(final ModuleBase module,
                                                                                  final SpiritGwtApplicationModuleConfig moduleClientConfig) throws Exception {
        if (hpdHealthcareServiceEditPresenter == null) {
            // Later calls skip this branch, so a different module or config passed afterwards does
            // not replace the cached presenter.
            hpdHealthcareServiceEditPresenter = new HpdHealthcareServiceEditPresenterImpl(clientFactory.getEventBus(),
                    module, moduleClientConfig, getHpdHealthcareServiceEditView(moduleClientConfig));
        }
        return hpdHealthcareServiceEditPresenter;
    }

}
