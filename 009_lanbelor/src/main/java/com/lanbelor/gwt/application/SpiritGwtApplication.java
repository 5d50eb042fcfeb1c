package com.lanbelor.gwt.application;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.ModuleManager;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.notification.Notification;

/**
 * The interface of the application that is found within the SpiritGwtApplicationAccess.<br>
 * It connects all points of the application with the access of the ModuleManager and provides Module-management functionality through its existence. 
 */
public interface SpiritGwtApplication {
	
	/**
	 * Returns the ModuleManager that is used through the application
	 * @return The ModuleManager that is used through the application
	 */
	public ModuleManager getModuleManager();
	
	/**
	 * Returns the ApplicationConfig.
	 * 
	 * @return the ApplicationConfig.
	 */
	public SpiritGwtApplicationConfig getApplicationConfig();
	
	
	
	/**
	 * Wrapper method for {@link SpiritGwtLogger} to use the logger outside of the "SpiritGwtApplication"-module.
	 * This approach prevents the addition of the logging framework at the code-time of the Modules that just want to use the logger.
	 * 
	 * @return The SpiritGwtLogger
	 */
	public SpiritGwtLogger log();
	
	/**
	 * Wrapper method for {@link Notification} to use the {@link Notification} outside of the "SpiritGwtApplication"-module.
	 * 
	 * @return The Notification
	 */
	public Notification notification();
	
	/**
	 * In ApplicationPresenterBase this replaces the handler and also subscribes to LogoutEvent on
	 * the event bus, so firing that event calls logout().
	 */
	public void setLogoutHandler(SpiritGwtApplication.LogoutHandler logoutHandler);
	
	/**
	 * Calls the current LogoutHandler, if any; without one nothing happens.
	 */
	public void logout();	
	
	/**
	 * Method to display(/activate) a Module by its ID (The same as its History-token).<br>
	 * This method is a wrapper of History.newItem(String, boolean) that activates a new item into the history that triggers the process of the ModuleManager, if available.<br>
	 * 
	 * @param id The ID of the module to display
	 */
	public void displayModule(String id);
	
	/**
	 * Method to display(/activate) a Module by its Module.<br>
	 * This is a helper method to simplify the usage of the {@link SpiritGwtApplicationAccess}.<br>
	 * 
	 * @param module The Module to display
	 */
	public void displayModule(Module<?> module);
	
	/**
	 * Activates a Module.<br>
	 * Called internally within the onValueChange-method
	 * @param moduleId 
	 * @param addHistoryToken 
	 * @param callback 
	 */
	public void activateModule(String moduleId, boolean addHistoryToken, AsyncCallback<Boolean> callback);
	
	/** Handler method that is used when a session time out occurred */
	public void onSessionTimeout();
	
	/** Handler method that is used when the Module is not available */
	public void onModuleNotAvailable(String moduleId);
	
	/**
	 * Returns the LanguageEvent.
	 * 
	 * @return the LanguageEvent.
	 */
	public LanguageEvent getLanguage();
	
	/**
	 * Runs the module startup handlers; ApplicationPresenterBase allows one call only and throws
	 * IllegalStateException on a second.
	 */
	public void initialize(AsyncCallback<Boolean> callback);
	
	/**
	 * Called by logout(); onLogout receives no arguments.
	 */
	public interface LogoutHandler {
		
		public void onLogout();
		
	}
	

}
