package com.lanbelor.hpdadministrator.application.client.mvp.view;

import com.lanbelor.gwt.application.SpiritGwtApplicationView;
import com.lanbelor.gwt.mvp.view.View;
import com.lanbelor.hpdadministrator.application.client.mvp.presenter.HpdAdministratorPresenter;

/**
 * View: HPD Administrator application (side navigation and the content of the active module).
 * 
 * @see HpdAdministratorViewImpl
 */
public interface HpdAdministratorView extends View<HpdAdministratorPresenter>, SpiritGwtApplicationView
{
}
