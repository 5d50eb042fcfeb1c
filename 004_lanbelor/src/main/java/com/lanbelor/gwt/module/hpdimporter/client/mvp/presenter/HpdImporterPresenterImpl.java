/*
 * Holds the HPD importer view and links it back to itself during construction; the activation
 * hooks and init are empty.
 */
package com.lanbelor.gwt.module.hpdimporter.client.mvp.presenter;

import com.google.gwt.event.shared.EventBus;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdimporter.client.HpdImporterModule;
import com.lanbelor.gwt.module.hpdimporter.client.mvp.view.HpdImporterView;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;

/**
 * Hpd Importer Presenter Impl.
 * 
 * Presenter as described in the MVP pattern.
 * 
 * @see HpdImporterPresenter
 */
public class HpdImporterPresenterImpl extends PresenterBase<HpdImporterView> implements HpdImporterPresenter {

	protected HpdImporterView			view				= null;

	public HpdImporterPresenterImpl(EventBus eventBus, HpdImporterModule module, SpiritGwtApplicationModuleConfig moduleClientConfig, HpdImporterView view) throws Exception {
		super(eventBus, module, moduleClientConfig);
		// The view must be stored before bind runs, because bind calls setPresenter on it and
		// would fail on a null field.
		this.view = view;

		// Now bind for events.
		bind();

		// Init all.
		init();
	}

	@Override
	public HpdImporterView getView() {
		return view;
	}

	@Override
	public void bind() throws Exception {
		// Setting the presenter makes the view build its uploader, so the upload area appears only
		// after this call.
		view.setPresenter(this);
	}

	@Override
	public void onFirstActivate() {
	}

	@Override
	public void onActivate() {
	}

	@Override
	public void onPassivate() {
	}

	protected void init() {
	}

}
