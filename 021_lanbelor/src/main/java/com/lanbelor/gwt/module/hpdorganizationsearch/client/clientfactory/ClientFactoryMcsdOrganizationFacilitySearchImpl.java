/*
 * Hands the facility search module a single lazily created view and presenter. The presenter
 * receives the event bus from a GWT-created ClientFactory and the view returned by
 * getHpdOrganizationSearchView. The fields are static and declared in this class, so all instances
 * of this factory share one cache, separate from the caches of the other two factory classes
 * shown. The first presenter request also creates the view if no view exists yet.
 */
package com.lanbelor.gwt.module.hpdorganizationsearch.client.clientfactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.presenter.HpdOrganizationSearchPresenter;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.presenter.HpdOrganizationSearchPresenterImpl;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.view.HpdOrganizationSearchView;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.view.HpdOrganizationSearchViewImpl;

public class ClientFactoryMcsdOrganizationFacilitySearchImpl implements ClientFactoryHpdOrganizationSearch {

	protected static HpdOrganizationSearchView hpdOrganizationSearchView;
	protected static HpdOrganizationSearchPresenter hpdOrganizationSearchPresenter;
	/**
	 * Initialized with the class, so the event bus is available before the first presenter
	 * request.
	 */
	protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);

	@Override
	public HpdOrganizationSearchView getHpdOrganizationSearchView(SpiritGwtApplicationModuleConfig moduleClientConfig) {
		// View creation ignores any earlier presenter state. Calling this first, then the
		// presenter getter, still yields one view.
		if (hpdOrganizationSearchView == null) {
			hpdOrganizationSearchView = new HpdOrganizationSearchViewImpl();
		}
		return hpdOrganizationSearchView;
	}

	@Override
	public HpdOrganizationSearchPresenter getHpdOrganizationSearchPresenter(ModuleBase mod, SpiritGwtApplicationModuleConfig moduleClientConfig)
			throws Exception {
		if (hpdOrganizationSearchPresenter == null) {
			// Built only while the cache is empty. The module and configuration passed here are
			// kept, and later arguments have no effect on the returned instance.
			hpdOrganizationSearchPresenter = new HpdOrganizationSearchPresenterImpl(clientFactory.getEventBus(), mod, moduleClientConfig, getHpdOrganizationSearchView(moduleClientConfig));
		}
		return hpdOrganizationSearchPresenter;
	}
}
