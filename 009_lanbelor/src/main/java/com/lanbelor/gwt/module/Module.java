package com.lanbelor.gwt.module;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.Event;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.authorizations.client.ModuleRemoteActionStep;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.executor.ModuleStatusExecutor;
import com.lanbelor.gwt.executor.ModuleStatusExecutorCreator;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.events.ModuleEventHandlerRegistration;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.gwt.mvp.view.View;
import com.lanbelor.gwt.startup.ModuleStartupHandlerBase;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * T is the presenter type that createAsync delivers and getPresenter returns.
 */
public interface Module<T extends Presenter<?>> {

	public String getId();

	public String getDisplayName();

	public String getToolTip();

	public String getDescription();

	/**
	 * Returns the icon for the {@link Module}.
	 * 
	 * @return the icon of the module
	 */
	public ImageResource getIcon();
	
	/**
	 * Returns the SVG icon for the {@link Module}.
	 * 
	 * @return the SVG icon of the module
	 */
	public SVGResource getIconSvg();

	public void setModuleManager(ModuleManager moduleManager);

	public ModuleManager getModuleManager();

	public void createAsync(CallbackCreateAsync<T> callback);
	
	public void createAsyncDashboard(CallbackCreateAsync<Presenter<View<?>>> callback);

	/**
	 * Returns the presenter directly; the callback overload below is the one to use when it may
	 * not exist yet.
	 */
	public T getPresenter();

	public void getPresenter(CallbackCreateAsync<T> callback);

	public void getDashboard(CallbackCreateAsync<Presenter<View<?>>> callback);

	/**
	 * Modules queued here are read back through getSubModulesToRegister. That collection is
	 * separate from getSubModules and getSubModulesVisible.
	 */
	public void addSubModuleToRegister(Module<? extends Presenter<?>> subModule);

	public Collection<Module<? extends Presenter<?>>> getSubModulesToRegister();

	public Collection<Module<? extends Presenter<?>>> getSubModules();
	
	public Collection<Module<? extends Presenter<?>>> getSubModulesVisible();
	
	public Module<? extends Presenter<?>> getParentModule();
	
	public void setParentModule(Module<? extends Presenter<?>> module);
	
	/**
	 * Looks up a sub-module by the same string that getId returns.
	 */
	public Module<? extends Presenter<?>> getSubModule(String id);

	public String getAuthorizationRule();

	public boolean hasUserAccess(UserAuthorization userAuth, SpiritUserClientDto user);

	/**
	 * Performs a check for the modules rule.
	 * 
	 * @param rule
	 * @return {@code true} if access is granted; {@code false} otherwise
	 */
	public boolean getAuthorizationForAccess(String rule);

	public String getLicense();

	public boolean isPresenterAvailable();

	public void activate();

	/**
	 * This method allows to postpone the activation of the module, but it is
	 * still possible to inform the caller if the activation was allowed
	 * 
	 * @param callback
	 */
	public void activate(AsyncCallback<Boolean> callback);

	public void passivate();

	/**
	 * This method allows to asynchronic check if the module can be activated or
	 * not and informs the caller by using the callback.
	 * 
	 * @param callback
	 */
	public void allowActivation(AsyncCallback<Boolean> callback);

	/**
	 * This method sign the module as the main module.
	 * 
	 * @param mainModule
	 */
	public void setMainModule(boolean mainModule);

	/**
	 * Returns whether this {@link Module} has been signed as the main module.
	 * 
	 * @return true, if the signature main has been set
	 */
	public boolean isMainModule();
	
	public void setFolder(boolean folder);

	public boolean isFolder();

	/**
	 * Unlike the other setters, this one returns a boolean.
	 */
	public boolean setCreatedOnStartup(boolean createdOnStartup);

	public boolean isCreatedOnStartup();

	public SpiritGwtApplicationModuleConfig getModuleClientConfig();

	public void setModuleClientConfig(SpiritGwtApplicationModuleConfig moduleClientConfig);

	/**
	 * There are two language hooks: onLanguageChange and onLanguageChangeModule. Both receive the
	 * same LanguageEvent type.
	 */
	public void onLanguageChange(LanguageEvent event);

	public void onLanguageChangeModule(LanguageEvent event);

	/**
	 * Checks if the {@link Module} needs any client configuration which has to
	 * be activated before the {@link Module} is activated.
	 * 
	 * @return {@code true} if this is required; otherwise it returns
	 *         {@code false}
	 */
	public boolean requiresClientConfigActivation();

	/**
	 * @return a list of the supported {@link ModuleRemoteActionStep}s
	 */
	public ArrayList<ModuleRemoteActionStep> getSupportedRemoteActionSteps();

	/**
	 * Maps a string key to a creator of status executors. Each executor works on an Object and a
	 * map of string flags to booleans.
	 */
	public HashMap<String, ModuleStatusExecutorCreator<ModuleStatusExecutor<Object, HashMap<String, Boolean>>>> getStatusExecutors();

	/**
	 * Event types this module may register handlers for, held as a set, so adding one twice has no
	 * effect.
	 */
	public HashSet<Event.Type<EventHandler>> getAllowedEventTypesToRegister();

	public HashSet<ModuleEventHandlerRegistration> getModuleEventHandlerRegistrations();

	/**
	 * Defines if this {@link Module} is a global {@link Module} or not.
	 * 
	 * @return true, if this {@link Module} is global
	 */
	public boolean isGlobalModule();

	public void setGlobalModule(boolean globalModule);

	/**
	 * Allows to add global {@link Module}s to be registered.
	 * 
	 * @param module
	 *            the {@link Module} to be added
	 */
	public void addGlobalModuleToRegister(Module<? extends Presenter<?>> module);

	/**
	 * 
	 * @return A {@link Collection} of the Global {@link Module}s to be registered
	 */
	public Collection<Module<? extends Presenter<?>>> getGlobalModulesToRegister();

	/**
	 * Exists alongside setParentModule. Both take the parent module.
	 */
	public void registerParent(Module<? extends Presenter<?>> parent);

	public void registerStartupHandler(ModuleStartupHandlerBase handler);

	/**
	 * A LinkedHashMap keeps the handlers in the order they were first put, keyed by string.
	 * Reusing a key replaces the handler but keeps its original position.
	 */
	public LinkedHashMap<String, ModuleStartupHandlerBase> getStartupHandlers();

	public boolean isHidden();

	public void setHidden(boolean hidden);
}
