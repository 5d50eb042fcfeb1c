package com.lanbelor.gwt.application;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;

/**
 * The base of an ApplicationModule.
 * An ApplicationModule must implement this interface.<br>
 * Note: A regular GWT-Client can only have one ApplicationModule<br>
 * 
 * @param <T> The type of the ApplicationPresenter of the ApplicationModule
 */
public interface ApplicationModule<T extends Presenter<?>> extends Module<T> {
	
	/**
	 * @return The ApplicationClientConfig of the ApplicationModule
	 */
	public SpiritGwtApplicationConfig getApplicationClientConfig();

	/**
	 * @return The ApplicationPresenter of the ApplicationModule
	 */
	public SpiritGwtApplication getApplication();

}
