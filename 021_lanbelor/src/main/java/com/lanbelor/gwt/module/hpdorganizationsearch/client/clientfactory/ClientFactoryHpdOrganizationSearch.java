package com.lanbelor.gwt.module.hpdorganizationsearch.client.clientfactory;

import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.presenter.HpdOrganizationSearchPresenter;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.view.HpdOrganizationSearchView;

/**
 * Supplies the view and presenter for an organization search module. Each module type picks its
 * own implementation, so modules sharing the presenter type can still keep separate instances.
 */
public interface ClientFactoryHpdOrganizationSearch {

	/**
	 * Get the organization search view.
	 * @param moduleConfig Module client configuration.
	 * @return View instance to use.
	 */
	HpdOrganizationSearchView getHpdOrganizationSearchView(SpiritGwtApplicationModuleConfig moduleConfig);

	/**
	 * Get the organization search presenter.
	 * @param mod Module owning the presenter.
	 * @param moduleConfig Module client configuration.
	 * @return Presenter instance to use.
	 * @throws Exception If the presenter cannot be created.
	 */
	HpdOrganizationSearchPresenter getHpdOrganizationSearchPresenter(ModuleBase mod, SpiritGwtApplicationModuleConfig moduleConfig) throws Exception;
}
