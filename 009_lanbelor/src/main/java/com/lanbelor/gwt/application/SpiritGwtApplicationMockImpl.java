/*
 * Stand-alone SpiritGwtApplication that does almost nothing. log returns a multi-logger built at
 * Level.ALL. notification returns an inner Notification whose methods all discard their input. The
 * getters for ModuleManager, config and language return null. Display, activation, logout and
 * initialize ignore their arguments, so any callback passed to them is never called.
 * onSessionTimeout and onModuleNotAvailable build a message and hand it to that Notification,
 * which drops it.
 */
package com.lanbelor.gwt.application;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.logger.client.Level;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.logger.client.SpiritGwtMultiLoggerImpl;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.ModuleManager;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.notification.Notification;

public class SpiritGwtApplicationMockImpl implements SpiritGwtApplication {

	protected SpiritGwtLogger logger = new SpiritGwtMultiLoggerImpl(Level.ALL);
	/**
	 * This file has no import for NotificationMockImpl, so the name resolves to the inner class
	 * declared below.
	 */
	protected Notification notification = new NotificationMockImpl();
	
	
	
	@Override
	public ModuleManager getModuleManager() {
		// Returns null, so callers of this implementation must check before dereferencing.
		return null;
	}

	@Override
	public SpiritGwtApplicationConfig getApplicationConfig() {
		return null;
	}

	@Override
	public SpiritGwtLogger log() {
		return logger;
	}

	@Override
	public Notification notification() {
		return notification;
	}
	
	@Override
	public void setLogoutHandler(SpiritGwtApplication.LogoutHandler logoutHandler) {
		//ntd	
	}
	
	@Override
	public void logout() {
		//ntd
	}
	
	@Override
	public void displayModule(String id) {
		//No handler for displaying a Module within the History
	}
	
	@Override
	public void displayModule(Module<?> module) {
		
	}
	
	/**
	 * Every method body is empty, so info, warn, error and loading notifications are dropped
	 * without output.
	 */
	protected class NotificationMockImpl implements Notification {

		@Override
		public void info(final String notificationSubject, final String notificationText, final Object notificationObject) {
		}

		@Override
		public void info(final String notificationSubject, final String notificationText) {
		}

		@Override
		public void warn(final String notificationSubject, final String notificationText, final Object notificationObject) {
		}

		@Override
		public void warn(final String notificationSubject, final String notificationText) {
		}

		@Override
		public void error(final String notificationSubject, final String notificationText, final Throwable throwable) {
		}

		@Override
		public void error(final String notificationSubject, final Throwable throwable) {
		}

		@Override
		public void loadingStarted(final String notificationSubject, final String loadingIdentifier) {
		}

		@Override
		public void loadingStarted(final String notificationSubject, final String loadingIdentifier, final Object notificationObject) {
		}

		@Override
		public void loadingFinished(final String notificationSubject, final String loadingIdentifier) {
		}

		@Override
		public void loadingFinished(final String notificationSubject, final String loadingIdentifier, final Object notificationObject) {
		}
	}

	@Override
	public void onSessionTimeout() {
		this.notification().info("SessionTimeout", "SessionTimeout");
	}

	@Override
	public void onModuleNotAvailable(String id) {
		// For an id "reports" this builds "ModuleNotAvailable: reports" and passes it as both
		// subject and text.
		String msg = "ModuleNotAvailable: " + id;
		this.notification().info(msg, msg);
	}

	@Override
	public LanguageEvent getLanguage() {
		return null;
	}

	/**
	 * The callback gets neither onSuccess nor onFailure, so code waiting on it is never resumed.
	 */
	@Override
	public void activateModule(String moduleId, boolean addHistoryToken, AsyncCallback<Boolean> callback) {	
	}

	/**
	 * Also never calls its callback, and keeps no initialized flag, so repeated calls are accepted
	 * silently.
	 */
	@Override
	public void initialize(AsyncCallback<Boolean> callback) {		
	}
	
}
