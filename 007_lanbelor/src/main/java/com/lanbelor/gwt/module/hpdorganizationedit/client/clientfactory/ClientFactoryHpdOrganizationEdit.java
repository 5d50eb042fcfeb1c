/*
 * Declares the contract for obtaining the organization edit view and presenter. Implementations
 * choose how each instance is created and whether it is reused.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.clientfactory;

import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdOrganizationEditPresenter;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view.HpdOrganizationEditView;

/**
 * The one access point to get the MVP presenters independent of api (services) implementation.
 */
public interface ClientFactoryHpdOrganizationEdit {

    /**
     * Receives the module client config so implementations can use it when building the view.
     */
    public HpdOrganizationEditView getHpdOrganizationEditView(final SpiritGwtApplicationModuleConfig moduleClientConfig);

    /**
     * The module is passed as raw ModuleBase. Any construction failure surfaces as a checked
     * Exception.
     */
    public HpdOrganizationEditPresenter getHpdOrganizationEditPresenter(final ModuleBase module,
                                                                                  final SpiritGwtApplicationModuleConfig moduleClientConfig) throws Exception;


}
