/*
 * Lazily creates one HpdOrganizationEditView and one HpdOrganizationEditPresenter and caches them
 * in static fields, so every instance of this class returns the same pair. The presenter getter
 * pulls in the view through the view getter and adds the event bus of a GWT-created ClientFactory.
 * These fields belong to this class alone, so the other implementations of the interface cache
 * their own pairs.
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

public class ClientFactoryHpdOrganizationEditImpl implements ClientFactoryHpdOrganizationEdit {

    /**
     * Created through GWT deferred binding when the class initialises; only its event bus is used
     * here.
     */
    protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);

    /**
     * Static: filled on the first request and shared afterwards by all instances.
     */
    protected static HpdOrganizationEditView hpdOrganizationEditView;
    protected static HpdOrganizationEditPresenter hpdOrganizationEditPresenter;


    /**
     * Creates the view on the first call and returns the same object on every later call.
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
            // Built once with whichever module and config arrive first. The view is fetched or
            // created through the getter just before construction.
            hpdOrganizationEditPresenter = new HpdOrganizationEditPresenterImpl(clientFactory.getEventBus(),
                    module, moduleClientConfig, getHpdOrganizationEditView(moduleClientConfig));
        }
        return hpdOrganizationEditPresenter;
    }


}
