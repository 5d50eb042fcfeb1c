/*
 * Builds on demand one view and one presenter for the practitioner edit screen and returns the
 * same pair on every later call. Presenter creation goes through the view getter, so the presenter
 * is always wired to the cached view. All of this state lives in static fields shared by every
 * instance of this class.
 */
package com.lanbelor.gwt.module.hpdpractitioneredit.client.clientfactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.presenter.HpdPractitionerEditPresenter;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.presenter.HpdPractitionerEditPresenterImpl;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.view.HpdPractitionerEditView;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.view.HpdPractitionerEditViewImpl;

/**
 * Handles the lazy construction of the single instances of a module specific view and presenter.
 */
public class ClientFactoryHpdPractitionerEditImpl implements ClientFactoryHpdPractitionerEdit {

    /**
     * Resolved through GWT deferred binding once, when the class loads; only its event bus is used
     * here.
     */
    protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);

    protected static HpdPractitionerEditView hpdPractitionerEditView;

    protected static HpdPractitionerEditPresenter hpdPractitionerEditPresenter;

    /**
     * {@inheritDoc}
     */
    @Override
    public HpdPractitionerEditView getHpdPractitionerEditView(SpiritGwtApplicationModuleConfig moduleClientConfig) {
        // The moduleClientConfig argument plays no part in building the view.
        if(hpdPractitionerEditView == null) {
            hpdPractitionerEditView = new HpdPractitionerEditViewImpl();
        }
        return hpdPractitionerEditView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HpdPractitionerEditPresenter getHpdPractitionerEditPresenter(ModuleBase module,
                                                                        SpiritGwtApplicationModuleConfig moduleClientConfig) throws Exception {
        // Only the first call's module and config reach the presenter; later calls return it
        // unchanged even when they pass different arguments.
        if(hpdPractitionerEditPresenter == null) {
            hpdPractitionerEditPresenter = new HpdPractitionerEditPresenterImpl(
                    clientFactory.getEventBus(),
                    module,
                    moduleClientConfig,
                    getHpdPractitionerEditView(moduleClientConfig));
        }
        return hpdPractitionerEditPresenter;
    }
}
