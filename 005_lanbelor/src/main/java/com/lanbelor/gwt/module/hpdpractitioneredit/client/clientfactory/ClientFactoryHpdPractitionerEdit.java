package com.lanbelor.gwt.module.hpdpractitioneredit.client.clientfactory;

import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.presenter.HpdPractitionerEditPresenter;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.view.HpdPractitionerEditView;

/**
 * Interface for the creator method of module client factory.
 */
public interface ClientFactoryHpdPractitionerEdit {

    /**
     * @return the view of the module.
     */
    public HpdPractitionerEditView getHpdPractitionerEditView(SpiritGwtApplicationModuleConfig moduleClientConfig);

    /**
     * @return the presenter of the module.
     */
    public HpdPractitionerEditPresenter getHpdPractitionerEditPresenter(ModuleBase module,
                                                                        SpiritGwtApplicationModuleConfig moduleClientConfig) throws Exception;

}
