/*
 * Presenter for the frame module. It stores the given view, binds itself to that view during
 * construction and logs each lifecycle callback through the application logger. The superclass
 * receives the event bus, the owning module and the config, which ModuleFrameBase passes as null.
 */
package com.lanbelor.gwt.module.moduleframe.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.moduleframe.clientfactory.ClientFactoryModuleFrame;
import com.lanbelor.gwt.module.moduleframe.view.ModuleFrameView;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;

public class ModuleFramePresenterImpl extends PresenterBase<ModuleFrameView> implements ModuleFramePresenter{

	protected ClientFactoryModuleFrame clientFactoryModuleFrame 			= GWT.create(ClientFactoryModuleFrame.class);
	
	private ModuleFrameView view;
	
	public ModuleFramePresenterImpl(EventBus eventBus, Module<ModuleFramePresenter> module, SpiritGwtApplicationModuleConfig moduleClientConfig, ModuleFrameView view) throws Exception {
		super(eventBus, module, moduleClientConfig);
		this.view = view;
		
		// bind runs from the constructor, so the view already knows its presenter when
		// construction returns. The view must be assigned before this call, or bind would throw a
		// NullPointerException.
		this.bind();
	}

	@Override
	public void bind() throws Exception {
		this.view.setPresenter(this);
	}

	@Override
	public ModuleFrameView getView(){
		return this.view;
	}
	
	@Override
	public void onActivate() {
		SpiritGwtApplicationAccess.get().log().info(getClass().getSimpleName() + "-OnActivate");
	}

	@Override
	public void onFirstActivate() {
		SpiritGwtApplicationAccess.get().log().info(getClass().getSimpleName() + "-OnFirstActivate");
	}

	@Override
	public void onPassivate() {
		SpiritGwtApplicationAccess.get().log().info(getClass().getSimpleName() + "-onPassivate");
	}

}
