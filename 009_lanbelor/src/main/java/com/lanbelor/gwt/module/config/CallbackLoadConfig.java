/*
 * Callback with one method for a completed load and one that receives the throwable of a failed
 * load.
 */
package com.lanbelor.gwt.module.config;

public interface CallbackLoadConfig {

	public void onSuccess();
	public void onFailure(Throwable throwable);
	
}
