/*
 * Contract for a factory that hands out the practitioner search view and the presenter driving it.
 * The presenter needs the owning module and its client config, and building it may throw.
 */
package com.lanbelor.gwt.module.hpdpractitionersearch.client.clientfactory;

import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter.HpdPractitionerSearchPresenter;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView;

public interface ClientFactoryHpdPractitionerSearch {

	/**
	 * Returns the view the presenter will bind to; implementations may ignore the config.
	 */
	public HpdPractitionerSearchView getHpdPractitionerSearchView(SpiritGwtApplicationModuleConfig clientConfig);

	/**
	 * The module passed here is the one the presenter later reads its client config from during
	 * searches.
	 */
	public HpdPractitionerSearchPresenter getHpdPractitionerSearchPresenter(ModuleBase module,
			SpiritGwtApplicationModuleConfig clientConfig) throws Exception;

}
