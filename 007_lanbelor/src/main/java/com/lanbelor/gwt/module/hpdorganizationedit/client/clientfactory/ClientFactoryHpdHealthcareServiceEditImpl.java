/*
 * Lazily builds one HpdHealthcareServiceEditView and one HpdHealthcareServiceEditPresenter and
 * keeps both in static fields, so every instance of this class hands out the same pair. Asking for
 * the presenter first creates the view if needed and injects it, along with the event bus from a
 * GWT-created ClientFactory. Nothing here resets the cached fields.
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

public class ClientFactoryHpdHealthcareServiceEditImpl implements ClientFactoryHpdHealthcareServiceEdit {

    /**
     * GWT.create resolves ClientFactory through deferred binding when this class is initialised;
     * its event bus is passed into the presenter.
     */
    protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);

    /**
     * Static, so it is shared across all instances and set only on the first request.
     */
    protected static HpdHealthcareServiceEditView hpdHealthcareServiceEditView;
    protected static HpdHealthcareServiceEditPresenter hpdHealthcareServiceEditPresenter;


    /**
     * A null check followed by assignment; GWT client code runs on a single thread, so two views
     * are not created concurrently.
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
            // Module and config come from the first caller only. The view getter runs first, so
            // the presenter always receives the cached view.
            hpdHealthcareServiceEditPresenter = new HpdHealthcareServiceEditPresenterImpl(clientFactory.getEventBus(),
                    module, moduleClientConfig, getHpdHealthcareServiceEditView(moduleClientConfig));
        }
        return hpdHealthcareServiceEditPresenter;
    }


}
