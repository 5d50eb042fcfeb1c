package com.lanbelor.gwt.module.hpdimporter.client.clientfactory;

import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdimporter.client.HpdImporterModule;
import com.lanbelor.gwt.module.hpdimporter.client.mvp.presenter.HpdImporterPresenter;
import com.lanbelor.gwt.module.hpdimporter.client.mvp.view.HpdImporterView;

/**
 * Clientfactory Hpd Importer.
 * 
 * Clientfactory as described in the MVP pattern.
 * 
 * @see ClientFactoryHpdImporterImpl
 */
public interface ClientFactoryHpdImporter {

	/**
	 * Get view hpd importer.
	 * 
	 * @param moduleClientConfig {@link SpiritGwtApplicationModuleConfig}.
	 * 
	 * @return View.
	 */
	HpdImporterView getHpdImporterView(SpiritGwtApplicationModuleConfig moduleClientConfig);

	/**
	 * Get presenter hpd importer.
	 * 
	 * @param module {@link HpdImporterModule}.
	 * @param moduleClientConfig {@link SpiritGwtApplicationModuleConfig}.
	 * 
	 * @return Presenter.
	 * 
	 * @throws Exception Exception.
	 */
	HpdImporterPresenter getHpdImporterPresenter(HpdImporterModule module, SpiritGwtApplicationModuleConfig moduleClientConfig) throws Exception;

}
