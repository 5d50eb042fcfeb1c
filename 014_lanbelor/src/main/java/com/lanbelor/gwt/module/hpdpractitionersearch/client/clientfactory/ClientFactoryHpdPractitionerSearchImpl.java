/*
 * Lazily builds one search view and one presenter and keeps them in static fields shared by every
 * instance of this class. The presenter is wired to the event bus of the GWT-created
 * `ClientFactory` and to the view from `getHpdPractitionerSearchView`. Because the fields are
 * static to this class, its view and presenter are separate from those of
 * `ClientFactoryMcsdPractitionerSearchImpl`.
 */
package com.lanbelor.gwt.module.hpdpractitionersearch.client.clientfactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter.HpdPractitionerSearchPresenter;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter.HpdPractitionerSearchPresenterImpl;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchViewImpl;

public class ClientFactoryHpdPractitionerSearchImpl implements ClientFactoryHpdPractitionerSearch {

	/**
	 * Created through GWT deferred binding when the class is initialised, so the concrete
	 * `ClientFactory` is chosen by the module's binding rules.
	 */
	protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);

	protected static HpdPractitionerSearchView view = null;

	protected static HpdPractitionerSearchPresenter presenter = null;

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.clientfactory.
	 * ClientFactoryHpdPractitionerSearch#getHpdPractitionerSearchView(
	 * com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig)
	 */
	@Override
	public HpdPractitionerSearchView getHpdPractitionerSearchView(SpiritGwtApplicationModuleConfig clientConfig) {
		// Created on the first call only; the config argument is not used, and every later call
		// returns the same view.
		if (view == null) {
			view = new HpdPractitionerSearchViewImpl();
		}

		return view;
	}

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.clientfactory.
	 * ClientFactoryHpdPractitionerSearch#getHpdPractitionerSearchPresenter(com.lanbelor
	 * .gwt.module.ModuleBase,
	 * com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig)
	 */
	@Override
	public HpdPractitionerSearchPresenter getHpdPractitionerSearchPresenter(ModuleBase module,
			SpiritGwtApplicationModuleConfig clientConfig) throws Exception {
		// Only the first call's module and config reach the constructor. For example, a second
		// call with another module still returns the presenter bound to the first module.
		if (presenter == null) {
			presenter = new HpdPractitionerSearchPresenterImpl(clientFactory.getEventBus(), module, clientConfig,
					getHpdPractitionerSearchView(clientConfig));
		}

		return presenter;
	}

}
