/*
 * Base class for client modules that lazily build a presenter, and optionally a dashboard, inside
 * a GWT split point, then drive its activation, passivation and language updates. Creation goes
 * through loadClientConfig, optionally the subclass's loadConfig, then GWT.runAsync and
 * createPresenter. The result is cached in presenter, so later requests answer at once.
 * Sub-modules and global modules are collected in insertion-ordered maps and handed to the
 * ModuleManager when one is set, while child lookups and visibility queries are delegated to that
 * manager. Event handler registrations, remote action steps, status executors and startup handlers
 * are kept in per-instance collections exposed through getters.
 */
package com.lanbelor.gwt.module;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.Event;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.authorizations.client.ModuleRemoteActionStep;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.events.callback.CallbackEvent;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.executor.ModuleStatusExecutor;
import com.lanbelor.gwt.executor.ModuleStatusExecutorCreator;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;
import com.lanbelor.gwt.module.events.ModuleEventHandlerRegistration;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.gwt.mvp.view.View;
import com.lanbelor.gwt.resources.ResourcesFactoryGwtModuleBase;
import com.lanbelor.gwt.startup.ModuleStartupHandlerBase;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * T is the presenter type built by createPresenter and returned by getPresenter.
 */
public abstract class ModuleBase<T extends Presenter<?>> implements Module<T> {

	/**
	 * Placeholder texts; onLanguageChangeModule overwrites all three from the language properties.
	 */
	protected String displayName = "Display Name of this Module";
	protected String toolTip = "Tooltip of this Module";
	protected String description = "Description of this Module";

	protected ModuleManager moduleManager;
	/**
	 * For a global module this only changes to null or to a parent whose id is in
	 * registeredParents; see setParentModule.
	 */
	protected Module<? extends Presenter<?>> parentModule;

	/**
	 * Stays null until an asynchronous creation succeeds, and every null check below treats null
	 * as not created yet. A failed creation leaves it null, so the next request tries again.
	 */
	protected T presenter;

	/**
	 * Set by createAsyncDashboardNonConfig; with the default createDashboard it remains null.
	 */
	protected Presenter<View<?>> dashboard;

	/**
	 * Obtained through GWT deferred binding; supplies the logger and event bus used below.
	 */
	protected ClientFactory clientFactory = (ClientFactory) GWT.create(ClientFactory.class);

	/**
	 * Cleared by addSubModuleToRegister and addGlobalModuleToRegister on the module being added.
	 */
	protected boolean isMainModule = true;
	protected boolean isFolder = false;
	/**
	 * Returned as-is by requiresClientConfigActivation; nothing in this class changes it.
	 */
	protected boolean requiresClientConfigActivation = true;
	protected boolean createdOnStartup = false;

	/**
	 * Filled lazily by loadClientConfig or directly by setModuleClientConfig; once non-null, the
	 * lazy lookup never replaces it.
	 */
	protected SpiritGwtApplicationModuleConfig moduleClientConfig = null;

	/**
	 * Static, so one resource factory instance serves the default icons for every module.
	 */
	protected static ResourcesFactoryGwtModuleBase RESOURCES_FACTORY_GWT_BASE_MODULE = (ResourcesFactoryGwtModuleBase) GWT.create(ResourcesFactoryGwtModuleBase.class);

	/**
	 * Keyed by module id in insertion order. It holds only modules added through
	 * addSubModuleToRegister, unlike getSubModules, which asks the manager.
	 */
	protected LinkedHashMap<String, Module<? extends Presenter<?>>> subModules = new LinkedHashMap<String, Module<? extends Presenter<?>>>();

	/**
	 * Registrations returned by the event bus; removeAllPresenterEventHandler removes them all and
	 * empties the list.
	 */
	protected ArrayList<HandlerRegistration> handlerRegistrations = new ArrayList<HandlerRegistration>();

	/**
	 * Kept free of duplicates by registerSupportedRemoteActionStep.
	 */
	protected ArrayList<ModuleRemoteActionStep> supportedRemoteActionSteps = new ArrayList<ModuleRemoteActionStep>(0);
	/**
	 * Keyed by the creator's getId(); the first creator registered under an id is kept.
	 */
	protected HashMap<String, ModuleStatusExecutorCreator<ModuleStatusExecutor<Object, HashMap<String, Boolean>>>> statusExecutors = new HashMap<String, ModuleStatusExecutorCreator<ModuleStatusExecutor<Object, HashMap<String, Boolean>>>>(0);

	/**
	 * Gains an event type only after its handler registration reported a non-null
	 * HandlerRegistration.
	 */
	protected HashSet<Event.Type<EventHandler>> allowedEventTypesToRegister = new HashSet<Event.Type<EventHandler>>(0);
	/**
	 * Each call to registerPresenterEventHandler adds an entry here, whether or not the
	 * registration later succeeds.
	 */
	protected HashSet<ModuleEventHandlerRegistration> moduleEventHandlerRegistrations = new HashSet<ModuleEventHandlerRegistration>(0);

	protected boolean isGlobalModule = false;
	/**
	 * Same shape as subModules, but a repeated id is silently skipped rather than rejected.
	 */
	protected LinkedHashMap<String, Module<? extends Presenter<?>>> globalModules = new LinkedHashMap<String, Module<? extends Presenter<?>>>();
	/**
	 * Ids of modules accepted as this module's parent while it is global.
	 */
	protected HashSet<String> registeredParents = new HashSet<String>(0);

	/**
	 * Keyed by handler id in insertion order; the first handler per id wins.
	 */
	protected LinkedHashMap<String, ModuleStartupHandlerBase> startupHandlers = new LinkedHashMap<String, ModuleStartupHandlerBase>(0);

	protected boolean hidden = false;

	/**
	 * Defaults to a main module; adding it as a sub or global module later clears the flag.
	 */
	public ModuleBase() {
		this(true);
	}

	public ModuleBase(boolean isMainModule) {
		this.isMainModule = isMainModule;
	}

	@Override
	public SVGResource getIconSvg() {
		return RESOURCES_FACTORY_GWT_BASE_MODULE.getResourcesGwtModuleBase().images().module().moduleIconDefaultSvg();
	}

	@Override
	public ImageResource getIcon() {
		return RESOURCES_FACTORY_GWT_BASE_MODULE.getResourcesGwtModuleBase().images().module().moduleIconDefault();
	}

	@Override
	public void setModuleManager(ModuleManager moduleManager) {
		this.moduleManager = moduleManager;
	}

	@Override
	public ModuleManager getModuleManager() {
		return moduleManager;
	}

	/**
	 * Called only from the runAsync success branch, so code reachable solely from here can live in
	 * a separately loaded fragment.
	 */
	protected abstract T createPresenter() throws Exception;

	/**
	 * Yields no dashboard by default, so the dashboard paths report null to their callbacks.
	 */
	protected Presenter<?> createDashboard() throws Exception {
		return null;
	}

	/**
	 * Must end by calling onSuccess or onFailure on the given callback; createAsyncPresenterConfig
	 * continues only from onSuccess.
	 */
	protected abstract void loadConfig(CallbackLoadConfig callbackConfig);

	/**
	 * Looks up this module's entry in the application config by getId(). It does nothing when a
	 * config is already set, or when the manager or its application module is missing; a missing
	 * application config leaves moduleClientConfig null.
	 */
	protected void loadClientConfig() {
		if ((moduleClientConfig == null) && (getModuleManager() != null) && (getModuleManager().getApplicationModule() != null)) {
			SpiritGwtApplicationConfig applicationConfig = getModuleManager().getApplicationModule().getApplicationClientConfig();
			if (applicationConfig != null) {
				moduleClientConfig = applicationConfig.getModuleConfig(getId());
			}
		}
	}

	@Override
	public void setModuleClientConfig(SpiritGwtApplicationModuleConfig moduleClientConfig) {
		this.moduleClientConfig = moduleClientConfig;
	}

	@Override
	public SpiritGwtApplicationModuleConfig getModuleClientConfig() {
		return moduleClientConfig;
	}
	
	/**
	 * onLoadStart is sent before the fragment loads and onLoadFinished first in both outcomes, so
	 * the two always pair up; then exactly one of onCreated or onCreateFailed follows. An existing
	 * presenter goes straight to onCreated with no loading events.
	 */
	protected void createAsyncPresenterNonConfig(final CallbackCreateAsync<T> callback) {

		if (presenter == null) {
			// Resolved before createPresenter runs, so the subclass can read moduleClientConfig
			// while building.
			loadClientConfig();

			System.out.println("GWT.runAsync: " + getId());

			callback.onLoadStart();
			GWT.runAsync(new RunAsyncCallback() {

				@Override
				public void onFailure(Throwable reason) {
					callback.onLoadFinished();
					callback.onCreateFailed(reason);
				}

				@Override
				public void onSuccess() {
					callback.onLoadFinished();

					System.out.println("createAsync: " + getId());

					try {
						presenter = createPresenter();
					} catch (Exception e) {
						e.printStackTrace();
						callback.onCreateFailed(e);
						return;
					}

					// Runs before onCreated, so the caller receives the new presenter only after
					// every handler registration saved earlier has been removed.
					removeAllPresenterEventHandler();

					callback.onCreated(presenter);
				}

			});
		} else {
			callback.onCreated(presenter);
		}
	}

	/**
	 * Runs the subclass's loadConfig first and continues with createAsyncPresenterNonConfig only
	 * on its success. A config failure goes to callbackConfig, which may be null, and then to
	 * onCreateFailed, so no presenter is built.
	 */
	protected void createAsyncPresenterConfig(final CallbackCreateAsync<T> callback, final CallbackLoadConfig callbackConfig) {

		if (presenter == null) {
			loadClientConfig();

			loadConfig(new CallbackLoadConfig() {

				@Override
				public void onFailure(Throwable caught) {
					if (callbackConfig != null) {
						callbackConfig.onFailure(caught);
					}

					callback.onCreateFailed(caught);
				}

				@Override
				public void onSuccess() {
					if (callbackConfig != null) {
						callbackConfig.onSuccess();
					}

					// The non-config path checks presenter again, so a presenter that already
					// exists is reused rather than built twice.
					createAsyncPresenterNonConfig(callback);
				}

			});
		} else {
			createAsyncPresenterNonConfig(callback);
		}
	}

	/**
	 * Follows the same loading and failure pattern as the presenter path, but without
	 * loadClientConfig and without removing handler registrations. With the default
	 * createDashboard, dashboard stays null and onCreated(null) is called, so every later call
	 * runs GWT.runAsync again.
	 */
	protected void createAsyncDashboardNonConfig(final CallbackCreateAsync<Presenter<View<?>>> callback) {
		if (dashboard == null) {
			System.out.println("GWT.runAsync: " + getId());

			callback.onLoadStart();
			GWT.runAsync(new RunAsyncCallback() {

				@Override
				public void onFailure(Throwable reason) {
					callback.onLoadFinished();
					callback.onCreateFailed(reason);
				}

				@Override
				public void onSuccess() {
					callback.onLoadFinished();

					System.out.println("createAsync: " + getId());

					try {
						dashboard = (Presenter<View<?>>) createDashboard();
					} catch (Exception e) {
						GWT.log("Error on createDashboard!", e);
						callback.onCreateFailed(e);
						return;
					}
					callback.onCreated(dashboard);
				}

			});
		} else {
			callback.onCreated(dashboard);
		}
	}

	/**
	 * callbackConfig is required here. On success it continues with createAsyncDashboard, which in
	 * this class answers null.
	 */
	protected void createAsyncDashboardConfig(final CallbackCreateAsync<Presenter<View<?>>> callback, final CallbackLoadConfig callbackConfig) {
		if (dashboard == null) {
			loadConfig(new CallbackLoadConfig() {

				@Override
				public void onFailure(Throwable caught) {
					callbackConfig.onFailure(caught);
				}

				@Override
				public void onSuccess() {
					callbackConfig.onSuccess();
					createAsyncDashboard(callback);
				}

			});
		} else {
			createAsyncDashboard(callback);
		}
	}

	/**
	 * Answers null at once; getDashboard and createAsyncDashboardConfig both end here.
	 */
	@Override
	public void createAsyncDashboard(CallbackCreateAsync<Presenter<View<?>>> callback) {
		callback.onCreated(null);
	}

	@Override
	public boolean isPresenterAvailable() {
		return (presenter != null);
	}

	@Override
	public T getPresenter() {
		return presenter;
	}

	/**
	 * Delegates to createAsync, which the concrete subclass provides.
	 */
	@Override
	public void getPresenter(CallbackCreateAsync<T> callback) {
		createAsync(callback);
	}


	@Override
	public void getDashboard(CallbackCreateAsync<Presenter<View<?>>> callback) {
		createAsyncDashboard(callback);
	}

	/**
	 * Rejects null and already present ids with IllegalArgumentException. The module gets its
	 * parent and the non-main flag before it is stored; when a manager is already set, it is then
	 * passed to moduleManager.addModule.
	 */
	@Override
	public void addSubModuleToRegister(Module<? extends Presenter<?>> module) {
		if (module == null) {
			throw new IllegalArgumentException("Given Module to add as SubModule to the Module '" + getId() + "' is NULL!");
		} else {
			String moduleId = module.getId();

			if (subModules.containsKey(moduleId)) {
				throw new IllegalArgumentException("Given Module '" + moduleId + "' to add as SubModule to the Module '" + getId() + "' is already in the ModulesMap!");
			} else {
				module.setParentModule(this);
				module.setMainModule(false);

				subModules.put(moduleId, module);

				if (moduleManager != null) {
					moduleManager.addModule(module);
				}
			}
		}
	}


	@Override
	public Module<? extends Presenter<?>> getParentModule() {
		return parentModule;
	}

	/**
	 * Non-global modules accept any parent. A global module accepts null, or a parent whose id was
	 * given to registerParent; any other parent is ignored and the previous value stays.
	 */
	@Override
	public void setParentModule(Module<? extends Presenter<?>> parentModule) {
		if (isGlobalModule) {
			if (parentModule != null) {
				if (registeredParents.contains(parentModule.getId())) {
					this.parentModule = parentModule;
				}
			} else {
				this.parentModule = parentModule;
			}
		} else {
			this.parentModule = parentModule;
		}
	}

	/**
	 * Answers from the manager rather than from subModules, and throws IllegalArgumentException
	 * when no manager is set.
	 */
	@Override
	public Collection<Module<? extends Presenter<?>>> getSubModules() {
		if (moduleManager != null) {
			return moduleManager.getSubModules(getId());
		} else {
			throw new IllegalArgumentException("The ModuleManager of this Module is NULL!");
		}
	}

	@Override
	public Collection<Module<? extends Presenter<?>>> getSubModulesToRegister() {
		return subModules.values();
	}


	/**
	 * Looks up moduleId across the whole manager, not only among this module's children.
	 */
	@Override
	public Module<? extends Presenter<?>> getSubModule(String moduleId) {
		if (moduleManager != null) {
			return moduleManager.getModule(moduleId);
		} else {
			throw new IllegalArgumentException("The ModuleManager of this Module is NULL!");
		}
	}

	/**
	 * Without a presenter the answer is false, so a module that is not yet created reports that
	 * activation is not allowed.
	 */
	@Override
	public void allowActivation(AsyncCallback<Boolean> callback) {
		clientFactory.getLogger().debug("Calling AllowActivation() of Module: " + this.getId());
		if (presenter != null) {
			presenter.allowActivation(callback);
		} else {
			callback.onSuccess(false);
		}
	}

	@Override
	public void activate() {
		activate(null);
	}

	/**
	 * First activation runs onFirstActivate and clears the first-activate flag only on its
	 * success, then calls onActivate. A failed first activation leaves the flag set, so the next
	 * call repeats it. Without a presenter nothing runs and the callback is not called; callback
	 * may be null, as activate() passes.
	 */
	@Override
	public void activate(final AsyncCallback<Boolean> callback) {
		clientFactory.getLogger().debug("Calling Activate() of Module: " + this.getId());
		if (presenter != null) {
			if (presenter.isFirstActivate()) {
				presenter.onFirstActivate(new AsyncCallback<Boolean>() {

					@Override
					public void onFailure(Throwable caught) {
						if (callback != null) {
							callback.onFailure(caught);
						}
					}

					@Override
					public void onSuccess(Boolean result) {
						presenter.setFirstActivate(false);

						presenter.onActivate(callback);
					}

				});
			} else {
				presenter.onActivate(callback);
			}
		}
	}

	@Override
	public void passivate() {
		clientFactory.getLogger().debug("Calling Passivate() of Module: " + this.getId());
		if (presenter != null) {
			presenter.onPassivate();
		}
	}

	@Override
	public void setMainModule(boolean isMainModule) {
		this.isMainModule = isMainModule;
	}

	@Override
	public boolean isMainModule() {
		return isMainModule;
	}

	@Override
	public void setFolder(boolean isFolder) {
		this.isFolder = isFolder;
	}

	@Override
	public boolean isFolder() {
		return isFolder;
	}

	/**
	 * Returns the value passed in, not the previous one.
	 */
	@Override
	public boolean setCreatedOnStartup(boolean isCreatedOnStartup) {
		this.createdOnStartup = isCreatedOnStartup;
		return isCreatedOnStartup;
	}

	@Override
	public boolean isCreatedOnStartup() {
		return createdOnStartup;
	}

	@Override
	public boolean hasUserAccess(UserAuthorization userAuthorization, SpiritUserClientDto user) {
		return true;
	}

	/**
	 * Delegates to the manager with this module as subject, so a manager must already be set.
	 */
	@Override
	public boolean getAuthorizationForAccess(String action) {
		return getModuleManager().getAuthorizationForAccess(this, action);
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		if (presenter != null) {
			presenter.onLanguageChange(languageEvent);
		}
	}

	/**
	 * Reads keys built from the module id; for example, id "orders" gives
	 * "orders.module.displayName", "orders.module.description" and "orders.module.toolTip".
	 */
	@Override
	public void onLanguageChangeModule(LanguageEvent languageEvent) {
		LanguageProperties languageProperties = languageEvent.getLanguageProperties();

		displayName = languageProperties.getString(getId() + ".module.displayName");
		description = languageProperties.getString(getId() + ".module.description");
		toolTip = languageProperties.getString(getId() + ".module.toolTip");
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String getToolTip() {
		return toolTip;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public boolean requiresClientConfigActivation() {
		return requiresClientConfigActivation;
	}

	/**
	 * Wraps type and handler in a ModuleEventHandlerRegistration whose callback acts only on a
	 * non-null HandlerRegistration: it saves the registration for later removal and records the
	 * type as allowed. The unchecked cast lets every handler type share one set.
	 */
	protected <H extends EventHandler> void registerPresenterEventHandler(final Event.Type<H> type, final H handler) {
		moduleEventHandlerRegistrations.add(new ModuleEventHandlerRegistration((Event.Type<EventHandler>) type, handler, new ModuleEventHandlerRegistration.ModuleEventHandlerRegistrationCallback() {

			@Override
			public void onSuccessfulRegistration(Event.Type<EventHandler> eventType, EventHandler eventHandler, HandlerRegistration handlerRegistration) {
				clientFactory.getLogger().debug("registerPresenterEventHandler-onSuccessfulRegistration-" + getId());
				if (handlerRegistration != null) {
					savePresenterEventHandler(handlerRegistration);
					allowedEventTypesToRegister.add((Event.Type<EventHandler>) type);
				}
			}

		}));
	}

	/**
	 * Saves the internal HandlerRegistration which gets returned by the addHandler() Methods of the EventBus
	 */
	protected void savePresenterEventHandler(HandlerRegistration handlerRegistration) {
		if (handlerRegistration != null) {
			handlerRegistrations.add(handlerRegistration);
		}
	}

	/**
	 * Calls removeHandler on each saved registration, then empties the list, so a second call
	 * removes nothing.
	 */
	protected void removeAllPresenterEventHandler() {
		GWT.log("ModuleBase-removeAllPresenterEventHandler");
		if (handlerRegistrations != null) {
			for (HandlerRegistration currentHandlerRegistration : handlerRegistrations) {
				currentHandlerRegistration.removeHandler();
			}
		}

		handlerRegistrations.clear();
	}

	/**
	 * Fires the event on the event bus only after the presenter exists. A creation failure goes to
	 * the event's own callback if it has one and is otherwise dropped.
	 */
	protected void ensureCreatedPresenter(final CallbackEvent<?, ?> event) {
		ensureCreatedPresenter(new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {
				if (event.getCallback() != null) {
					event.getCallback().onFailure(caught);
				}
			}

			@Override
			public void onSuccess(Boolean result) {
				clientFactory.getEventBus().fireEvent(event);
			}

		});
	}

	/**
	 * Answers true at once when a presenter exists, otherwise after createAsync reports success;
	 * load start and finish notifications are ignored.
	 */
	protected void ensureCreatedPresenter(final AsyncCallback<Boolean> callback) {
		if (!isPresenterAvailable()) {
			createAsync(new CallbackCreateAsync<T>() {

				@Override
				public void onLoadStart() {
				}

				@Override
				public void onLoadFinished() {
				}

				@Override
				public void onCreated(T createdInstance) {
					callback.onSuccess(true);
				}

				@Override
				public void onCreateFailed(Throwable reason) {
					callback.onFailure(reason);
				}

			});
		} else {
			callback.onSuccess(true);
		}
	}

	/**
	 * Keeps steps unique by equals, in registration order.
	 */
	protected void registerSupportedRemoteActionStep(ModuleRemoteActionStep remoteActionStep) {
		if (!supportedRemoteActionSteps.contains(remoteActionStep)) {
			supportedRemoteActionSteps.add(remoteActionStep);
		}
	}

	@Override
	public ArrayList<ModuleRemoteActionStep> getSupportedRemoteActionSteps() {
		return supportedRemoteActionSteps;
	}

	/**
	 * A second creator whose id is already present is ignored.
	 */
	protected void registerStatusExecutor(ModuleStatusExecutorCreator<ModuleStatusExecutor<Object, HashMap<String, Boolean>>> statusExecuter) {
		if (!statusExecutors.containsKey(statusExecuter.getId())) {
			statusExecutors.put(statusExecuter.getId(), statusExecuter);
		}
	}

	@Override
	public HashMap<String, ModuleStatusExecutorCreator<ModuleStatusExecutor<Object, HashMap<String, Boolean>>>> getStatusExecutors() {
		return statusExecutors;
	}

	@Override
	public HashSet<Event.Type<EventHandler>> getAllowedEventTypesToRegister() {
		return allowedEventTypesToRegister;
	}

	@Override
	public HashSet<ModuleEventHandlerRegistration> getModuleEventHandlerRegistrations() {
		return moduleEventHandlerRegistrations;
	}

	@Override
	public void setGlobalModule(boolean isGlobalModule) {
		this.isGlobalModule = isGlobalModule;
	}

	@Override
	public boolean isGlobalModule() {
		return isGlobalModule;
	}

	/**
	 * Null is rejected, but a repeated id is silently skipped. The module records this one through
	 * registerParent before it is flagged global, so that with this class's setParentModule a
	 * later call passing this module is accepted.
	 */
	@Override
	public void addGlobalModuleToRegister(Module<? extends Presenter<?>> module) {
		if (module == null) {
			throw new IllegalArgumentException("Given Module to add as GlobalModule to the Module '" + getId() + "' is NULL!");
		} else {
			String moduleId = module.getId();

			if (!globalModules.containsKey(moduleId)) {
				module.registerParent(this);
				module.setGlobalModule(true);
				module.setMainModule(false);

				globalModules.put(moduleId, module);

				if (moduleManager != null) {
					moduleManager.addModule(module);
				}
			}
		}
	}

	@Override
	public Collection<Module<? extends Presenter<?>>> getGlobalModulesToRegister() {
		return globalModules.values();
	}

	/**
	 * Null and already known ids are ignored. Only ids are stored, so another instance with the
	 * same id counts as registered.
	 */
	@Override
	public void registerParent(Module<? extends Presenter<?>> parentModule) {
		if ((parentModule != null) && (!registeredParents.contains(parentModule.getId()))) {
			registeredParents.add(parentModule.getId());
		}
	}

	/**
	 * Null handlers and repeated ids are ignored; registration order is kept for
	 * getStartupHandlers.
	 */
	@Override
	public void registerStartupHandler(ModuleStartupHandlerBase startupHandler) {
		if ((startupHandler != null) && (!startupHandlers.containsKey(startupHandler.getId()))) {
			startupHandlers.put(startupHandler.getId(), startupHandler);
		}
	}

	@Override
	public LinkedHashMap<String, ModuleStartupHandlerBase> getStartupHandlers() {
		return startupHandlers;
	}

	/**
	 * Plain flag; nothing else in this class consults it.
	 */
	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * Delegates to the manager like getSubModules and throws the same exception when no manager is
	 * set.
	 */
	@Override
	public Collection<Module<? extends Presenter<?>>> getSubModulesVisible() {
		if (moduleManager != null) {
			return moduleManager.getSubModulesVisible(getId());
		} else {
			throw new IllegalArgumentException("The ModuleManager of this Module is NULL!");
		}
	}

}
