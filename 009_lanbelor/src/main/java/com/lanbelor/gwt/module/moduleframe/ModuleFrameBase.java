/*
 * Abstract module that shows a given URL inside a frame. The constructor keeps the URL, and
 * createPresenter hands it to a new ModuleFrameViewImpl. createAsync passes its callback to the
 * inherited createAsyncPresenterNonConfig. createPresenter builds the presenter with the shared
 * event bus, this module and a null config.
 */
package com.lanbelor.gwt.module.moduleframe;

import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeUri;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.moduleframe.clientfactory.ClientFactoryModuleFrame;
import com.lanbelor.gwt.module.moduleframe.presenter.ModuleFramePresenter;
import com.lanbelor.gwt.module.moduleframe.presenter.ModuleFramePresenterImpl;
import com.lanbelor.gwt.module.moduleframe.view.ModuleFrameViewImpl;

public abstract class ModuleFrameBase extends ModuleBase<ModuleFramePresenter>{
	
	protected ClientFactoryModuleFrame clientFactoryModuleFrame 			= GWT.create(ClientFactoryModuleFrame.class);
	
	protected SafeUri url;
	
	public ModuleFrameBase(final SafeUri url){
		this.url = url;
		// Uses the clientFactory inherited from ModuleBase, so that field must already be set when
		// this constructor body runs.
		this.clientFactory.getLogger().debug("Creating ModuleFrame with URL: " + url);
	}
	
	@Override
	public void createAsync(CallbackCreateAsync<ModuleFramePresenter> callback) {
		this.createAsyncPresenterNonConfig(callback);
	}

	@Override
	protected ModuleFramePresenter createPresenter() throws Exception {
		
		ModuleFramePresenter presenter = new ModuleFramePresenterImpl(clientFactory.getEventBus(), this, null, new ModuleFrameViewImpl(url));
		
		return presenter;
	}

}
