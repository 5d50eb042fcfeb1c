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
 * Builds one organization edit view and one presenter and caches both in static fields.
 */
public class ClientFactoryHpdOrganizationEditImpl implements ClientFactoryHpdOrganizationEdit {

    /**
     * The implementation is chosen by GWT deferred binding. It is shared by all instances and
     * supplies the event bus.
     */
    protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);

    /**
     * Static cache separate from the Mcsd factories' own fields, even though the types are the
     * same.
     */
    protected static HpdOrganizationEditView MODULENAMEFUNCTION13579View;
    protected static HpdOrganizationEditPresenter MODULENAMEFUNCTION13579Presenter;


    public HpdOrganizationEditView getHpdOrganizationEditView(final SpiritGwtApplicationModuleConfig moduleClientConfig) {
        // No locking; this relies on GWT client code running on a single thread.
        if (MODULENAMEFUNCTION13579View == null) {
            MODULENAMEFUNCTION13579View = new HpdOrganizationEditViewImpl();
        }
        return MODULENAMEFUNCTION13579View;
    }

    public HpdOrganizationEditPresenter getHpdOrganizationEditPresenter(final ModuleBase module,
                                                                        final SpiritGwtApplicationModuleConfig moduleClientConfig) throws Exception {
        // If the constructor throws, the field stays null and the next call retries. The view
        // stays cached.
        if (MODULENAMEFUNCTION13579Presenter == null) {
            MODULENAMEFUNCTION13579Presenter = new HpdOrganizationEditPresenterImpl(clientFactory.getEventBus(),
                    module, moduleClientConfig, getHpdOrganizationEditView(moduleClientConfig));
        }
        return MODULENAMEFUNCTION13579Presenter;
    }


}
