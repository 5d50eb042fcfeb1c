/*
 * Declares the registry that modules are added to and looked up by id, together with activation,
 * startup creation, user and authorization data, language, query parameters and remote action
 * lookups. ModuleBase calls addModule when it registers sub or global modules. It passes its own
 * id to getSubModules and getSubModulesVisible, and looks up child ids with getModule. It also
 * calls getAuthorizationForAccess with itself and getApplicationModule for client configuration.
 * The manager is itself a LanguageListener.
 */
package com.lanbelor.gwt.module;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.application.ApplicationModule;
import com.lanbelor.gwt.application.SpiritGwtApplication;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.authorizations.client.ModuleRemoteActionStep;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.executor.ModuleStatusExecutor;
import com.lanbelor.gwt.executor.ModuleStatusExecutorCreator;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ModuleManager extends LanguageListener {

	public void init();

	public void setApplication(SpiritGwtApplication application);
	public SpiritGwtApplication getApplication();

	public void setApplicationModule(ApplicationModule<? extends Presenter<?>> applicationModule);
	public ApplicationModule<? extends Presenter<?>> getApplicationModule();

	/**
	 * Called by ModuleBase for each sub or global module it registers while a manager is set.
	 */
	public void addModule(Module<? extends Presenter<?>> module);
	public void addModules(List<Module<? extends Presenter<?>>> modules);
	public void removeModule(String moduleId);
	public Module<? extends Presenter<?>> getModule(String moduleId);
	public boolean isModuleAvailable(String moduleId);
	public List<Module<? extends Presenter<?>>> getModules();
	public List<Module<? extends Presenter<?>>> getMainModules();

	/**
	 * moduleId is the parent's id; ModuleBase passes its own getId().
	 */
	public List<Module<? extends Presenter<?>>> getSubModules(String moduleId);

	/**
	 * The callback is typed for any presenter, so callers get Presenter<?> rather than a module's
	 * own presenter type.
	 */
	public void activateModule(String moduleId, CallbackCreateAsync<Presenter<?>> callback);
	public void activateInitialModule();
	
	public void createOnStartupModules(AsyncCallback<Void> callback);

	public Module<? extends Presenter<?>> getActiveModule();

	public void setActiveModule(Module<? extends Presenter<?>> activeModule);

	public void addModuleManagerChangedHandler(ModuleManagerChangedHandler handler);
	public void removeModuleManagerChangedHandler(ModuleManagerChangedHandler handler);

	public void setUserAuthorization(UserAuthorization userAuthorization);
	public UserAuthorization getUserAuthorization();

	/**
	 * module is the asking module; ModuleBase.getAuthorizationForAccess passes itself and the
	 * action string unchanged.
	 */
	public boolean getAuthorizationForAccess(Module<? extends Presenter<?>> module, String action);

	public void setUser(SpiritUserClientDto user);
	public SpiritUserClientDto getUser();

	public LanguageEvent getLanguage();
	public void setLanguage(LanguageEvent languageEvent);

	public Map<String, List<String>> getQueryParameterMap();
	public String getQueryParameter(String parameterName);

	public boolean isRemote();
	public Module<? extends Presenter<?>> getModuleForRemoteActionStep(ModuleRemoteActionStep remoteActionStep);

	public ModuleStatusExecutorCreator<ModuleStatusExecutor<Object, HashMap<String, Boolean>>> getModuleStatusExecutor(String moduleStatusExecutor);

	public void runModuleStartupHandlers(AsyncCallback<Boolean> callback);
	
	/**
	 * ModuleBase.getSubModulesVisible passes its own id here.
	 */
	public List<Module<? extends Presenter<?>>> getSubModulesVisible(String moduleId);
	
	public void hideModule(String moduleId, boolean hidden, boolean hideSubModules);

	/**
	 * Listener type for addModuleManagerChangedHandler and removeModuleManagerChangedHandler;
	 * onChange receives a ModuleManager.
	 */
	public static interface ModuleManagerChangedHandler {
		public void onChange(ModuleManager moduleManager);
	}

}
