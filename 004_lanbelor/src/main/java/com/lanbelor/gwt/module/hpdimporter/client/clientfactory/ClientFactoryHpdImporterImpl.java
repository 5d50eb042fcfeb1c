/*
 * Creates the HPD importer view and presenter lazily and keeps each in a static field, so every
 * instance of this factory hands out the same pair for the life of the page. Asking for the
 * presenter first creates the view if needed. It then passes that view, with the event bus from
 * the shared ClientFactory, to the presenter constructor.
 */
package com.lanbelor.gwt.module.hpdimporter.client.clientfactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdimporter.client.HpdImporterModule;
import com.lanbelor.gwt.module.hpdimporter.client.mvp.presenter.HpdImporterPresenter;
import com.lanbelor.gwt.module.hpdimporter.client.mvp.presenter.HpdImporterPresenterImpl;
import com.lanbelor.gwt.module.hpdimporter.client.mvp.view.HpdImporterView;
import com.lanbelor.gwt.module.hpdimporter.client.mvp.view.HpdImporterViewImpl;

/**
 * Clientfactory Hpd Importer Impl.
 * 
 * Clientfactory implementation as described in the MVP pattern. View and presenter are created once and shared.
 * 
 * @see ClientFactoryHpdImporter
 */
public class ClientFactoryHpdImporterImpl implements ClientFactoryHpdImporter {

	protected static ClientFactory			clientFactory					= GWT.create(ClientFactory.class);

	protected static HpdImporterView			hpdImporterView					= null;
	protected static HpdImporterPresenter		hpdImporterPresenter				= null;

	@Override
	public HpdImporterView getHpdImporterView(SpiritGwtApplicationModuleConfig moduleClientConfig) {
		// Only the first call builds the view; later calls ignore moduleClientConfig and return
		// that instance.
		if (hpdImporterView == null) {
			hpdImporterView = new HpdImporterViewImpl();
		}
		return hpdImporterView;
	}

	@Override
	public HpdImporterPresenter getHpdImporterPresenter(HpdImporterModule module, SpiritGwtApplicationModuleConfig moduleClientConfig) throws Exception {
		// The presenter keeps the module and config given on the first call; arguments on later
		// calls are not used.
		if (hpdImporterPresenter == null) {
			hpdImporterPresenter = new HpdImporterPresenterImpl(clientFactory.getEventBus(), module, moduleClientConfig, getHpdImporterView(moduleClientConfig));
		}
		return hpdImporterPresenter;
	}
}
