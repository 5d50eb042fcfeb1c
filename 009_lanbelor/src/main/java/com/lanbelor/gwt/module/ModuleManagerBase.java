/*
 * Keeps the registry of client modules for a GWT application and controls which module is active.
 * The constructor validates its inputs and wires event-bus handlers; init() then adds the main
 * modules. Adding a module checks its license, user authorization and the module's own access
 * rule, then recursively adds its sub-modules and global modules, building lookups by id for
 * sub-module lists, remote action steps, status executors and event-bus handlers that are
 * registered once per event type. Activation creates the presenter asynchronously and lets it veto
 * the switch, keeping activeModuleId and activeModule in step and rolling back when the switch is
 * refused. Startup helpers count pending asynchronous callbacks before reporting completion, and
 * language changes fan out to the application module, every module and the page title.
 */
package com.lanbelor.gwt.module;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.Event;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.lanbelor.gwt.application.ApplicationModule;
import com.lanbelor.gwt.application.SpiritGwtApplication;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.authorizations.client.ModuleRemoteAction;
import com.lanbelor.gwt.authorizations.client.ModuleRemoteActionStep;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.events.language.LanguageChangeEvent;
import com.lanbelor.gwt.events.language.LanguageChangeEventHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.events.user.UserProvideEvent;
import com.lanbelor.gwt.events.user.UserRequestEvent;
import com.lanbelor.gwt.events.user.UserRequestEventHandler;
import com.lanbelor.gwt.executor.ModuleStatusExecutor;
import com.lanbelor.gwt.executor.ModuleStatusExecutorCreator;
import com.lanbelor.gwt.license.LicenseAccess;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.startup.ModuleStartupHandlerCfg;
import com.lanbelor.gwt.module.events.ModuleEventHandlerRegistration;
import com.lanbelor.gwt.module.events.ModuleManagerChangedEvent;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.gwt.startup.ModuleStartupHandlerBase;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so it is used through a subclass; all state is held in protected fields that
 * subclasses can read and replace.
 */
public abstract class ModuleManagerBase implements ModuleManager {

	/**
	 * Becomes true only at the end of init(), after the main modules have been added and the
	 * language has been requested.
	 */
	protected boolean initialized = false;

	/**
	 * Field initializers run in textual order, so clientFactory must stay above eventBus and
	 * logger, which read from it while the object is being built.
	 */
	protected ClientFactory clientFactory = GWT.create(ClientFactory.class);
	protected EventBus eventBus = clientFactory.getEventBus();

	protected SpiritGwtLogger logger = clientFactory.getLogger();

	/**
	 * Set through setApplication(); activateModule and the initial-activation helpers call methods
	 * on it, so it must be set before they run.
	 */
	protected SpiritGwtApplication application = null;

	protected ApplicationModule<? extends Presenter<?>> applicationModule = null;

	/**
	 * Accepted modules keyed by id. The LinkedHashMap keeps insertion order, and addModule stores
	 * a module before it recurses, so a parent always comes before its sub-modules and global
	 * modules in getModules().
	 */
	protected LinkedHashMap<String, Module<? extends Presenter<?>>> modules = new LinkedHashMap<String, Module<? extends Presenter<?>>>();

	/**
	 * Maps a parent module id to its child modules. addModule creates a list for every accepted
	 * module, and a child is appended only if its parent's list already exists.
	 */
	protected LinkedHashMap<String, List<Module<? extends Presenter<?>>>> subModules = new LinkedHashMap<String, List<Module<? extends Presenter<?>>>>();

	/**
	 * The list passed to the constructor, kept by reference; init() adds it, so the access checks
	 * run at init time rather than at construction.
	 */
	protected List<Module<? extends Presenter<?>>> mainModulesToRegister = null;

	/**
	 * Accepted modules that isMainModule classified as main, in the order they were accepted;
	 * doActivateInitialModule falls back to the first entry.
	 */
	protected List<Module<? extends Presenter<?>>> mainModules = new ArrayList<Module<? extends Presenter<?>>>();

	protected UserAuthorization userAuthorization = null;

	protected SpiritUserClientDto user = null;

	protected LanguageEvent language = null;

	protected LicenseAccess licenseAccess = null;

	/**
	 * Called synchronously by moduleManagerChanged, in registration order;
	 * addModuleManagerChangedHandler rejects a handler already present.
	 */
	protected ArrayList<ModuleManagerChangedHandler> moduleManagerChangedHandlers = new ArrayList<ModuleManagerChangedHandler>();

	/**
	 * Assigned only after the presenter is created and its allowActivation answers true, whereas
	 * activeModuleId is set as soon as activation starts, so the two differ while an activation is
	 * pending.
	 */
	protected Module<? extends Presenter<?>> activeModule = null;

	/**
	 * Id of the requested or current module. A second request for the same id is ignored even
	 * while the first is still loading; every refusal or failure path resets it to activeModule's
	 * id, or to null.
	 */
	protected String activeModuleId = null;

	/**
	 * Number of createOnStartup presenter creations still awaiting onCreated;
	 * finishModuleStartupCreation reports success when it reaches zero.
	 */
	protected int startupModuleCreationCounter = 0;

	/**
	 * When true, isMainModule prefers the "mainModuleRemote" config attribute over "mainModule".
	 */
	protected boolean isRemote = false;

	/**
	 * Remote action step to id of the module that supports it; when two modules list the same
	 * step, the module registered later wins.
	 */
	protected HashMap<ModuleRemoteActionStep, String> moduleRemoteActionSteps = new HashMap<ModuleRemoteActionStep, String>(0);

	/**
	 * Status executor id to creator, merged from every accepted module; a later module replaces an
	 * earlier entry with the same id.
	 */
	protected HashMap<String, ModuleStatusExecutorCreator<ModuleStatusExecutor<Object, HashMap<String, Boolean>>>> moduleStatusExecutors = new HashMap<String, ModuleStatusExecutorCreator<ModuleStatusExecutor<Object, HashMap<String, Boolean>>>>(
			0);

	/**
	 * Event types already given a handler on the bus by some module; a later module's handler for
	 * a type in this set is skipped.
	 */
	protected final HashSet<Event.Type<EventHandler>> moduleUniqueEventHandler = new HashSet<Event.Type<EventHandler>>(0);

	/**
	 * The first instance seen of each global module, keyed by id; later references to the same id
	 * only register an extra parent on that stored instance.
	 */
	protected LinkedHashMap<String, Module<? extends Presenter<?>>> globalModules = new LinkedHashMap<String, Module<? extends Presenter<?>>>();

	/**
	 * Number of startup handlers whose execute callback has not yet fired, set up front by
	 * runModuleStartupHandlers.
	 */
	protected int startupModuleHandlerCounter = 0;

	/**
	 * Same as the full constructor with isRemote set to false.
	 */
	public ModuleManagerBase(ApplicationModule<? extends Presenter<?>> applicationModule, List<Module<? extends Presenter<?>>> mainModules,
			LicenseAccess licenseAccess, UserAuthorization userAuthorization, SpiritUserClientDto user) {
		this(applicationModule, mainModules, licenseAccess, userAuthorization, user, false);
	}

	/**
	 * userAuthorization and user may be null here, but adding modules throws IllegalStateException
	 * while either is null, so both must be present, or set through the setters, before init().
	 */
	public ModuleManagerBase(ApplicationModule<? extends Presenter<?>> applicationModule, List<Module<? extends Presenter<?>>> mainModules,
			LicenseAccess licenseAccess, UserAuthorization userAuthorization, SpiritUserClientDto user, boolean isRemote) {
		super();

		if (applicationModule == null) {
			throw new IllegalArgumentException("Given applicationModule to set for the ModuleManager is NULL!");
		}

		if (mainModules == null) {
			throw new IllegalArgumentException("Given MainModuleList to use to add as MainModules to the ModuleManager is NULL!");
		}

		if (mainModules.isEmpty()) {
			throw new IllegalArgumentException("Given ModulesRegister to use for the ModuleManager is EMPTY!");
		}

		if (licenseAccess == null) {
			throw new IllegalArgumentException("Given Licenses are NULL! You have to pass valid Licenses!");
		}

		this.applicationModule = applicationModule;
		// The back-reference is set before anything else, so the application module can reach this
		// manager as soon as modules are added.
		this.applicationModule.setModuleManager(this);

		// Only stored here; the modules are added, and access-checked, in init(), so a user or
		// authorization set between construction and init() is the one that counts.
		mainModulesToRegister = mainModules;

		this.licenseAccess = licenseAccess;

		this.userAuthorization = userAuthorization;

		this.user = user;

		this.isRemote = isRemote;

		// Binding in the constructor makes the user and language handlers live immediately, before
		// init() fires its LanguageRequestEvent.
		bind();
	}

	/**
	 * Must run once after construction. A second call finds the non-global main module ids already
	 * registered, and addModule throws IllegalArgumentException for them.
	 */
	@Override
	public void init() {
		logger.debug("Initializing ModuleManager...");

		if (mainModulesToRegister == null) {
			throw new IllegalStateException("Can't initialize ModuleManager! List of Modules to register is NULL!");
		}

		if (mainModulesToRegister.size() == 0) {
			throw new IllegalStateException("Can't initialize ModuleManager! List of Modules to register is EMPTY!");
		}

		// addModules sends one change notification for this list; sub-modules added by recursion
		// send their own.
		addModules(mainModulesToRegister);

		// Check if the language in the history gets changed - so get it from languageManager!
		eventBus.fireEvent(new LanguageRequestEvent(this));

		// Any LanguageProvideEvent that answers the request sourced at this manager reaches the
		// handler from bind(), which passes it to setLanguage.
		initialized = true;

		logger.debug("ModuleManager initialized!");
	}

	@Override
	public void setApplication(SpiritGwtApplication application) {
		this.application = application;
	}

	@Override
	public SpiritGwtApplication getApplication() {
		return application;
	}

	@Override
	public void setApplicationModule(ApplicationModule<? extends Presenter<?>> applicationModule) {
		this.applicationModule = applicationModule;
	}

	@Override
	public ApplicationModule<? extends Presenter<?>> getApplicationModule() {
		return applicationModule;
	}

	/**
	 * Registers three handlers: user requests are answered with a UserProvideEvent fired from the
	 * requester's receiver as source, so only handlers bound to that source receive it; language
	 * changes are accepted from any source; language provides only when sourced at this manager,
	 * matching init()'s request. The registrations are not kept, so the handlers stay on the bus.
	 */
	protected void bind() {
		eventBus.addHandler(UserRequestEvent.TYPE, new UserRequestEventHandler() {

			@Override
			public void onUserRequest(UserRequestEvent event) {
				// Reads the user field at event time, so a value set later through setUser() is
				// the one provided.
				eventBus.fireEventFromSource(new UserProvideEvent(user), event.getReceiver());
			}
		});

		eventBus.addHandler(LanguageChangeEvent.TYPE, new LanguageChangeEventHandler() {

			@Override
			public void onLanguageChange(LanguageChangeEvent event) {
				setLanguage(event);
			}
		});

		eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {

			@Override
			public void onLanguageProvide(LanguageProvideEvent event) {
				setLanguage(event);
			}
		});
	}

	/**
	 * Checks if the user is allowed to have access to the wanted module.
	 * 
	 * @param module
	 *            Module the user wants to access.
	 * @return Boolean wether the user has access or not.
	 */
	protected boolean checkModuleAccess(Module<? extends Presenter<?>> module) {
		// The && chain short-circuits from left to right: a refused license returns false before
		// the authorization and user checks, which throw when their inputs are null.
		return checkLicense(module) && checkUserAuthorization(module) && checkIndividualModuleAccess(module);
	}

	/**
	 * Returns true when the module needs no config activation or is a folder; otherwise returns
	 * the enabled flag of its module config. It returns false when the application module, its
	 * client config or the module's config is missing. Example: a non-folder module that needs
	 * activation and whose config has enabled=false yields false.
	 */
	protected boolean checkModuleClientConfigActive(Module<? extends Presenter<?>> module) {
		logger.debug("Check if the Module is set to enabled in the configuration: " + module.getId());

		if (applicationModule != null) {
			if (applicationModule.getApplicationClientConfig() != null) {
				if (!module.requiresClientConfigActivation()) {
					logger.debug("It does not need to be configured enabled.");
					return true;
				} else if (module.isFolder()) { // folders are no "real" modules!
					logger.debug("It does not need to be configured enabled.");
					return true;
				} else {
					SpiritGwtApplicationModuleConfig moduleConfig = getClientConfigForModule(module);

					if (moduleConfig != null) {
						boolean isEnabled = moduleConfig.isEnabled();

						logger.debug("Configured value for enabled: " + isEnabled);

						return isEnabled;
					} else {
						logger.debug("It requires a configuration, but none is available!");
					}
				}
			} else {
				logger.warn("The ApplicationModule has no configurtaion!");
			}
		} else {
			logger.warn("No ApplicationModule set to check for the configuration!");
		}

		logger.warn("Will not allow access to the Module!");

		return false;
	}

	/**
	 * Throws when no authorization is set; otherwise asks for the rule "enabled", which
	 * getAuthorizationForAccess turns into the key "<moduleId>.enabled", e.g. "orders.enabled" for
	 * a module with id "orders".
	 */
	protected boolean checkUserAuthorization(Module<? extends Presenter<?>> module) {
		if (userAuthorization == null) {
			throw new IllegalStateException("Given UserAuthorization is  NULL! You have to pass a valid UserAuthorization!");
		}

		if (userAuthorization != null) {
			return getAuthorizationForAccess(module, "enabled");
		}

		logger.warn("No UserAuthorization available -> will not allow any Modules!");

		return false;
	}

	/**
	 * Throws when no user is set; otherwise the module decides for itself through hasUserAccess
	 * with the current authorization and user.
	 */
	protected boolean checkIndividualModuleAccess(Module<? extends Presenter<?>> module) {
		if (user == null) {
			throw new IllegalStateException("Given User is  NULL! You have to pass a valid User!");
		}

		if ((userAuthorization != null) && (user != null)) {
			return module.hasUserAccess(userAuthorization, user);
		}

		logger.warn("No UserAuthorization or/and User available -> will not allow any Modules!");

		return false;
	}

	/**
	 * Checks if needed module and licenses are available.
	 * 
	 * @param module
	 *            Module which should be checked.
	 * @return boolean if module can be created.
	 */
	protected boolean checkLicense(Module<? extends Presenter<?>> module) {
		if (licenseAccess != null) {
			return licenseAccess.getLicenseForAccess(module.getLicense());
		}

		logger.warn("No Licenses available -> will not allow any Modules!");

		return false;
	}

	/**
	 * Registers a module and everything it brings with it. For an id not yet present that passes
	 * checkModuleAccess, it stores the module, records it as main when asked, registers its remote
	 * steps, status executors and event handlers, ensures it has a sub-module list, attaches it to
	 * its parent's list, then recurses into its sub-modules and global modules. A refused module
	 * is skipped without error and its children are never visited. Null is ignored. No change
	 * notification is sent from here.
	 */
	protected void addModule(Module<? extends Presenter<?>> module, boolean isMainModule) {
		clientFactory.getLogger().trace("Given module to add: " + module);
		clientFactory.getLogger().trace("IsMainModule: " + isMainModule);

		if (module != null) {
			clientFactory.getLogger().trace("AddModule: " + module.getId());

			String moduleId = module.getId();

			// A duplicate id is an error only for non-global modules; global modules are expected
			// to arrive once for each parent that lists them.
			if (modules.containsKey(moduleId) == false) {
				if (checkModuleAccess(module)) {
					clientFactory.getLogger().trace("Access to module (" + module.getId() + "): TRUE");

					// The manager reference is given only to accepted modules.
					module.setModuleManager(this);

					modules.put(moduleId, module);

					if (isMainModule) {
						mainModules.add(module);
					}

					registerModuleRemoteActionSteps(module);

					registerModuleStatusExecutors(module);

					registerModuleEventHandler(module);

					// A list is created for each accepted module before its children are added, so
					// the recursive calls below find this list when they look up their parent. An
					// existing list for this id is reused.
					List<Module<? extends Presenter<?>>> foundSubModules = getSubModules(moduleId);

					if (foundSubModules == null) {
						clientFactory.getLogger().trace("No SubModuleList found for: " + moduleId);

						foundSubModules = new ArrayList<Module<? extends Presenter<?>>>();

						subModules.put(moduleId, foundSubModules);
					} else {
						clientFactory.getLogger().trace("Found SubModuleList for: " + moduleId);
					}

					// check if current module has a ParentModule which is needed to get register if current Module is opened but this
					// Module not read elsewhere.
					// If this is the case, register current Module as sub-Module of the ParentModule.
					Module<? extends Presenter<?>> parentModule = module.getParentModule();

					// The module joins its parent's list only if that list exists, that is, only
					// if the parent was accepted earlier; otherwise it appears in no sub-module
					// list.
					if (parentModule != null) {
						String parentModuleId = parentModule.getId();

						List<Module<? extends Presenter<?>>> foundSubModulesOfParent = getSubModules(parentModuleId);

						if (foundSubModulesOfParent != null) {
							clientFactory.getLogger().trace("Adding SubModule: " + moduleId + "to its ParentModule: " + parentModuleId);

							foundSubModulesOfParent.add(module);
						}
					}

					// register all sub modules of the current module
					for (Module<? extends Presenter<?>> currentSubModule : module.getSubModulesToRegister()) {
						// Goes through the public addModule, so each sub-module is classified by
						// isMainModule and also triggers moduleManagerChanged.
						clientFactory.getLogger().trace("Adding SubModule: " + currentSubModule.getId() + " to " + module.getId());

						addModule(currentSubModule);
					}

					// The first global module with a given id is stored and then added normally. A
					// later one with the same id makes the stored instance register this module as
					// another parent, and its own addModule call hits the duplicate branch, which
					// global modules pass without error.
					for (Module<? extends Presenter<?>> currentGlobalModule : module.getGlobalModulesToRegister()) {
						clientFactory.getLogger().trace("Adding GlobalModule: " + currentGlobalModule.getId() + " to " + module.getId());

						// Global Module already available - so just add it with new parent
						Module<? extends Presenter<?>> globalModule = globalModules.get(currentGlobalModule.getId());
						if (globalModule != null) {
							clientFactory.getLogger().debug("GlobalModule already available -> just registering as parent");
							globalModule.registerParent(module);
						} else {
							// Global Module not available yet
							clientFactory.getLogger().debug("Creating new GlobalModule entry");
							globalModules.put(currentGlobalModule.getId(), currentGlobalModule);
						}

						// execute global Module add! (can't expect the user to add all global Modules to the module register!)
						addModule(currentGlobalModule);
					}
				} else {
					clientFactory.getLogger().trace("Access to module (" + module.getId() + "): FALSE");
				}
			} else {
				// An already-registered global module is ignored here without error.
				if (module.isGlobalModule() == false) {
					throw new IllegalArgumentException("Given Module '" + moduleId + "' to add is already in the ModuleManager!");
				}
			}

			clientFactory.getLogger().trace("Removing all SubModules from: " + module.getId());
			// Both registration lists are cleared whether the module was accepted, refused or a
			// global duplicate, so a later add of the same object does not walk them again; the
			// module's lists must therefore be mutable.
			module.getSubModulesToRegister().clear();

			clientFactory.getLogger().trace("Removing all GlobalModules from: " + module.getId());
			module.getGlobalModulesToRegister().clear();
		}
	}

	@Override
	public void removeModule(String moduleId) {
		if (moduleId == null) {
			throw new IllegalArgumentException("Given Id of the Module to remove from the ModulesManager is NULL!");
		}

		if (moduleId.isEmpty()) {
			throw new IllegalArgumentException("Given Id of the Module to remove from the ModulesManager is EMPTY!");
		}

		modules.remove(moduleId);

		// TODO add remove of sub map entries
		moduleManagerChanged();
	}

	/**
	 * Returns a List with all available modules.
	 * 
	 * @return List of modules.
	 */
	@Override
	public List<Module<? extends Presenter<?>>> getModules() {
		// Returns a new list in insertion order, so callers can change it without touching the
		// registry.
		return new ArrayList<Module<? extends Presenter<?>>>(modules.values());
	}

	/**
	 * Returns a List with all available main modules.
	 * 
	 * @return List of main modules.
	 */
	@Override
	public List<Module<? extends Presenter<?>>> getMainModules() {
		// Returns the live list; changes made by a caller alter the registry's main modules.
		return mainModules;
	}

	@Override
	public List<Module<? extends Presenter<?>>> getSubModules(String moduleId) {
		// Null for an id that was never accepted.
		return subModules.get(moduleId);
	}

	@Override
	public Module<? extends Presenter<?>> getModule(String moduleId) {
		return modules.get(moduleId);
	}

	@Override
	public boolean isModuleAvailable(String moduleId) {
		if (moduleId == null) {
			throw new IllegalArgumentException("Given Id of the Module to check its availability is NULL!");
		}

		Module<? extends Presenter<?>> module = modules.get(moduleId);
		if (module != null) {
			return true;
		}

		return false;
	}

	@Override
	public void addModule(Module<? extends Presenter<?>> module) {
		addModule(module, isMainModule(module));

		moduleManagerChanged();
	}

	@Override
	public void addModules(List<Module<? extends Presenter<?>>> modules) {
		for (Module<? extends Presenter<?>> currentModule : modules) {
			addModule(currentModule, isMainModule(currentModule));
		}

		moduleManagerChanged();
	}

	@Override
	public void activateModule(String moduleId, final CallbackCreateAsync<Presenter<?>> callback) {
		// Check if valid id is passed
		if ((moduleId == null) || (moduleId.isEmpty())) {
			String message = "ModuleManager-activateModule: Given ModuleId is EMPTY or NULL!";

			application.log().warn("ModuleManager-activateModule: Given ModuleId is EMPTY or NULL!");

			application.onModuleNotAvailable(moduleId);

			return;
		}

		// Check if the module is already in not active mode and if not set it to active
		if (activeModuleId == null) {
			application.log().debug("Setting first active Module: " + moduleId);

			activeModuleId = moduleId;

		} else if (activeModuleId.equals(moduleId)) {
			// to prevent duplicate calls.
			application.log().debug("This Module is already active: " + moduleId);

			return;
		} else {
			application.log().debug("Setting new active Module: " + moduleId);

			activeModuleId = moduleId;
		}

		application.log().debug("ModuleManager-activateModule: " + moduleId);

		// check if the given module id to activate is available - if not inform the app that the module IS NOT AVAILABLE
		@SuppressWarnings("unchecked")
		final Module<Presenter<?>> module = (Module<Presenter<?>>) getModule(moduleId);
		if (module != null) {
			// if it is a code split asynchronous Module, call the onLoadStart method to give the user a feedback that the Module is
			// loading
			if (module.isPresenterAvailable() == false) {
				logger.debug("module.isPresenterAvailable() -> FALSE");

				// For a presenter that is not yet available, onLoadStart is deferred through
				// Scheduler.scheduleEntry instead of being called inline, so the caller gets the
				// loading feedback after this method returns.
				Scheduler.get().scheduleEntry(new Scheduler.ScheduledCommand() {

					@Override
					public void execute() {
						logger.debug("ModuleManager-activateModule-onLoadStart: Scheduler.get().scheduleEntry execute");

						callback.onLoadStart();
					}
				});
			} else {
				logger.debug("module.isPresenterAvailable() -> TRUE");
			}

			// Retrieve the presenter to pass to the active module handler
			module.getPresenter(new CallbackCreateAsync<Presenter<?>>() {

				@Override
				public void onCreated(Presenter<?> createdInstance) {
					// allow current active Module to prevent moving away from it (e.g. someone may not have reset the data)
					createdInstance.allowActivation(new AsyncCallback<Boolean>() {

						@Override
						public void onFailure(Throwable caught) {
							application.log().error("There was a problem checking allowActivation", caught);

							// set back the active module id
							if (activeModule != null) {
								activeModuleId = activeModule.getId();
							} else {
								activeModuleId = null;
							}

							History.back();
						}

						@Override
						public void onSuccess(Boolean result) {
							application.log().debug("allowActivation-onSuccess");
							application.log().debug("allowActivation-result: " + result);

							if (result) {
								// VERY IMPORTANT! First passivate the active module!!! otherwise it may handle incoming events and reset
								// the newly set activeModule!
								if (activeModule != null) {
									// Check if active Module should be temporarily (until a new Module gets active) be a ParentModule
									// of the Global Module which is to be activated
									if (module.isGlobalModule()) {
										clientFactory.getLogger().debug(
												"ModuleManager: Trying to set temp parent '" + activeModule.getId()
														+ "' for Module to activate '" + module.getId() + "'");
										module.setParentModule(activeModule);
									}

									// Check if current active Module was temporarily a ParentModule for a Global Module, in this case
									// remove this parent after the Global Module is active
									if (activeModule.isGlobalModule()) {
										clientFactory.getLogger().debug("ModuleManager: Trying take away temp parent from '" + activeModule.getId() + "'");
										activeModule.setParentModule(null);
									}

									activeModule.passivate();
								}

								// Assigned before updatePageTitle and the caller's onCreated, so
								// the title uses the new module's display name.
								activeModule = module;

								updatePageTitle();

								callback.onCreated(createdInstance);
							} else {

								// set back the active module id
								if (activeModule != null) {
									activeModuleId = activeModule.getId();
								} else {
									activeModuleId = null;
								}

								History.back();
							}
						}
					});
				}

				// Unlike the refusal paths, a failed creation does not go back in history; it only
				// restores the id and forwards the error.
				@Override
				public void onCreateFailed(Throwable reason) {
					// set back the active module id
					if (activeModule != null) {
						activeModuleId = activeModule.getId();
					} else {
						activeModuleId = null;
					}

					callback.onCreateFailed(reason);
				}

				@Override
				public void onLoadStart() {
					// NOT NEEDED
				}

				// Load completion is forwarded, while the inner onLoadStart is ignored because the
				// deferred command above already reported it.
				@Override
				public void onLoadFinished() {
					callback.onLoadFinished();
				}
			});
		} else {
			String message = "Module does not exist! '" + moduleId + "'";

			application.log().warn(message);

			application.onModuleNotAvailable(moduleId);
		}
	}

	@Override
	public void activateInitialModule() {
		handleActivateInitialModule();
	}

	@Override
	public Module<? extends Presenter<?>> getActiveModule() {
		return activeModule;
	}

	@Override
	public void setActiveModule(Module<? extends Presenter<?>> module) {
		activeModule = module;
	}

	/**
	 * Creates all Presenter for the Modules which are set to createOnStartup.
	 * 
	 * This is done in order to have Presenter available even if the user can't see the initial created MainView.
	 * This may be required, because the welcome view may be treated as an MainModule.
	 */
	@Override
	public void createOnStartupModules(final AsyncCallback<Void> callback) {
		clientFactory.getLogger().debug("createOnStartupModules-start");

		if (callback == null) {
			throw new IllegalArgumentException("Given Callback for CreateOnStartupModules is NULL!");
		}

		boolean hasCreateOnStartupModules = false;

		for (Module<? extends Presenter<?>> currentModule : getModules()) {

			if (currentModule.isCreatedOnStartup()) {
				hasCreateOnStartupModules = true;

				@SuppressWarnings("unchecked")
				Module<Presenter<?>> moduleToCreate = (Module<Presenter<?>>) currentModule;

				clientFactory.getLogger().debug("createOnStartupModules-found createOnStartupModule: " + moduleToCreate.getId());

				// Count the pending presenter creations; the callback is called once all of them are created
				clientFactory.getLogger().debug("createOnStartupModules-startupModuleCreationCounter before: " + startupModuleCreationCounter);
				startupModuleCreationCounter++;
				clientFactory.getLogger().debug("createOnStartupModules-startupModuleCreationCounter after: " + startupModuleCreationCounter);

				moduleToCreate.getPresenter(new CallbackCreateAsync<Presenter<?>>() {

					@Override
					public void onCreated(Presenter<?> createdInstance) {
						clientFactory.getLogger().debug("createOnStartupModules-moduleToCreate.getPresenter-onCreated: " + createdInstance.getModule().getId());

						clientFactory.getLogger().debug("createOnStartupModules-moduleToCreate.getPresenter-startupModuleCreationCounter before: " + startupModuleCreationCounter);
						startupModuleCreationCounter--;
						clientFactory.getLogger().debug("createOnStartupModules-moduleToCreate.getPresenter-startupModuleCreationCounter after: " + startupModuleCreationCounter);

						finishModuleStartupCreation(callback);
					}

					@Override
					public void onCreateFailed(Throwable reason) {
						clientFactory.getLogger().error("createOnStartupModules-moduleToCreate.getPresenter-onCreateFailed", reason);

						callback.onFailure(reason);
					}

					@Override
					public void onLoadStart() {
						// NOT NEEDED
					}

					@Override
					public void onLoadFinished() {
						// NOT NEEDED
					}
				});
			}
		}

		clientFactory.getLogger().debug("createOnStartupModules-end");

		// With no createOnStartup modules, success is reported synchronously before the method
		// returns.
		if (!hasCreateOnStartupModules) {
			callback.onSuccess(null);
		}
	}

	/**
	 * Reports success only when no eager presenter creation is pending; otherwise it only logs.
	 */
	protected void finishModuleStartupCreation(AsyncCallback<Void> callback) {
		clientFactory.getLogger().debug("finishModuleStartupCreation-start");
		clientFactory.getLogger().debug("startupModuleCreationCounter: " + startupModuleCreationCounter);

		if (startupModuleCreationCounter == 0) {
			clientFactory.getLogger().debug("finishModuleStartupCreation-finishing it by calling the callback!");

			callback.onSuccess(null);
		} else {
			clientFactory.getLogger().debug("finishModuleStartupCreation-not yet finished!");
		}

		clientFactory.getLogger().debug("finishModuleStartupCreation-end");
	}

	@Override
	public void addModuleManagerChangedHandler(ModuleManagerChangedHandler moduleManagerChangedHandler) {
		// Duplicates are found with the handler's equals; adding one throws instead of registering
		// it twice.
		if (moduleManagerChangedHandlers.contains(moduleManagerChangedHandler)) {
			throw new IllegalArgumentException("Given ModuleManagerChangedHandler already exists! Avoid duplicates!");
		}

		moduleManagerChangedHandlers.add(moduleManagerChangedHandler);
	}

	@Override
	public void removeModuleManagerChangedHandler(ModuleManagerChangedHandler moduleManagerChangedHandler) {
		moduleManagerChangedHandlers.remove(moduleManagerChangedHandler);
	}

	/**
	 * Direct listeners run first, then a ModuleManagerChangedEvent is fired on the bus for
	 * subscribers.
	 */
	protected void moduleManagerChanged() {
		logger.debug("moduleManagerChanged!");

		logger.debug("moduleManagerChanged! Calling listeners");

		for (ModuleManagerChangedHandler currentHandler : moduleManagerChangedHandlers) {
			currentHandler.onChange(this);
		}

		logger.debug("moduleManagerChanged! Fire event.");

		eventBus.fireEvent(new ModuleManagerChangedEvent(this));
	}

	@Override
	public void setUser(SpiritUserClientDto user) {
		this.user = user;
	}

	@Override
	public SpiritUserClientDto getUser() {
		return user;
	}

	@Override
	public void setUserAuthorization(UserAuthorization userAuthorization) {
		this.userAuthorization = userAuthorization;
	}

	@Override
	public UserAuthorization getUserAuthorization() {
		return userAuthorization;
	}

	@Override
	public boolean getAuthorizationForAccess(Module<? extends Presenter<?>> module, String accessRule) {
		if (userAuthorization != null) {
			return userAuthorization.getAuthorizationForAccess(module.getId() + "." + accessRule);
		}
		return true;
	}

	/**
	 * Passes a change of the current Language to the ApplicationModule and all Modules and updates the page title.
	 * 
	 * @param languageEvent
	 *            New Language.
	 */
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		// update view
		if (applicationModule != null) {
			applicationModule.onLanguageChange(languageEvent);
		}

		// update list of modules (folders)
		for (Module<?> currentModule : getModules()) {
			currentModule.onLanguageChangeModule(languageEvent);
		}

		// (content) view of active module is updated further below!

		// update localized string for initialized modules (e.g. to add the created Modules into folders)
		for (Module<?> currentModule : getModules()) {
			currentModule.onLanguageChange(languageEvent);
		}

		updatePageTitle();
	}

	/**
	 * Gets the current Language.
	 * 
	 * @return Language language
	 */
	@Override
	public LanguageEvent getLanguage() {
		return language;
	}

	/**
	 * Sets the current Language.
	 * 
	 * @param languageEvent
	 *            Language to set.
	 */
	@Override
	public void setLanguage(LanguageEvent languageEvent) {
		clientFactory.getLogger().debug("ModuleManager: SetLanguage: " + languageEvent);

		if ((languageEvent != null) && (languageEvent != language)) {
			language = languageEvent;

			onLanguageChange(language);
		}
	}

	@Override
	public Map<String, List<String>> getQueryParameterMap() {
		// Both query-parameter methods read the browser's current URL through GWT's
		// Window.Location.
		return Window.Location.getParameterMap();
	}

	@Override
	public String getQueryParameter(String parameterName) {
		return Window.Location.getParameter(parameterName);
	}

	@Override
	public boolean isRemote() {
		return isRemote;
	}

	/**
	 * Maps each step the module supports to its id; modules with a null id are skipped.
	 */
	protected void registerModuleRemoteActionSteps(Module<? extends Presenter<?>> module) {
		if ((module != null) && (module.getId() != null)) {
			for (ModuleRemoteActionStep currentRemoteActionStep : module.getSupportedRemoteActionSteps()) {
				moduleRemoteActionSteps.put(currentRemoteActionStep, module.getId());
			}
		}
	}

	@Override
	public Module<? extends Presenter<?>> getModuleForRemoteActionStep(ModuleRemoteActionStep remoteActionStep) {
		Module<? extends Presenter<?>> moduleToGet = null;

		String moduleId = moduleRemoteActionSteps.get(remoteActionStep);
		if (moduleId != null) {
			moduleToGet = getModule(moduleId);
		}

		return moduleToGet;
	}

	protected void handleActivateInitialModule() {
		String action = getQueryParameter("action");

		if (action != null) {
			doActivateInitialModuleRemoteAccess(action);
		} else {
			doActivateInitialModule();
		}
	}

	/**
	 * ModuleRemoteAction.valueOf throws IllegalArgumentException for an unknown name, which the
	 * catch below turns into the "unknown" notification. Every step must resolve to a module; the
	 * steps then run one after another through doNextRemoteAction. The notifications read texts
	 * from language, so a language must already be set.
	 */
	protected void doActivateInitialModuleRemoteAccess(String action) {
		try {
			ModuleRemoteAction remoteAction = ModuleRemoteAction.valueOf(action);

			clientFactory.getLogger().debug("ModuleRemoteAction: " + remoteAction);

			if (remoteAction != null) {
				List<ModuleRemoteActionStep> remoteActionSteps = remoteAction.getActionSteps();

				clientFactory.getLogger().debug("remoteActionSteps: " + remoteActionSteps.size());

				if ((remoteActionSteps != null) && (!remoteActionSteps.isEmpty())) {
					ArrayList<Module<? extends Presenter<?>>> foundModulesForActionSteps = new ArrayList<Module<? extends Presenter<?>>>(0);

					for (ModuleRemoteActionStep currentActionStep : remoteAction.getActionSteps()) {
						clientFactory.getLogger().debug("Looking for ActionStep: " + currentActionStep);
						Module<? extends Presenter<?>> foundModule = getModuleForRemoteActionStep(currentActionStep);
						clientFactory.getLogger().debug("Found: " + foundModule);
						if (foundModule != null) {
							foundModulesForActionSteps.add(foundModule);
						}
					}

					clientFactory.getLogger().debug("foundModulesForActionSteps: " + foundModulesForActionSteps.size());

					// Only non-null modules are collected, so equal sizes mean every step found a
					// module. Example: three steps with two modules found gives 3 != 2 and the
					// missing-functionality notification.
					if ((foundModulesForActionSteps.size() > 0) && (remoteActionSteps.size() == foundModulesForActionSteps.size())) {
						final Iterator<ModuleRemoteActionStep> iteratorSteps = remoteActionSteps.iterator();
						final Iterator<Module<? extends Presenter<?>>> iteratorModules = foundModulesForActionSteps.iterator();

						clientFactory.getLogger().debug("Start remoteActions");

						doNextRemoteAction(iteratorSteps, iteratorModules, new AsyncCallback<Boolean>() {

							@Override
							public void onFailure(Throwable caught) {
								clientFactory.getLogger().debug("activateInitialModule.onFailure");

								application.notification().error(
										language.getLanguageProperties().getString("remote.action.error.execute.title"),
										language.getLanguageProperties().getString("remote.action.error.execute.text"), null);
							}

							@Override
							public void onSuccess(Boolean result) {
								clientFactory.getLogger().debug("activateInitialModule.onSuccess");
							}
						});
					} else {
						application.notification().error(
								language.getLanguageProperties().getString("remote.action.error.missing.functionality.title"),
								language.getLanguageProperties().getString("remote.action.error.missing.functionality.text"),
								null);
					}
				}
			}
		} catch (Exception e) {
			application.notification().error(
					language.getLanguageProperties().getString("remote.action.error.unknown.title"),
					language.getLanguageProperties().getString("remote.action.error.unknown.text"), null);
		}
	}

	/**
	 * Uses the configured start module when it is set, not blank and accepted; otherwise the first
	 * main module. The module is not activated directly: its id becomes a history token without
	 * firing an event, and fireCurrentHistoryState then sends that token to the history handlers.
	 */
	protected void doActivateInitialModule() {
		Module<? extends Presenter<?>> moduleToActivate = null;

		if ((applicationModule != null) && (applicationModule.getApplicationClientConfig() != null)) {
			String startModuleFromConfig = applicationModule.getApplicationClientConfig().getStartModule();

			if ((startModuleFromConfig != null) && (!startModuleFromConfig.trim().isEmpty())) {
				moduleToActivate = getModule(startModuleFromConfig);
			}
		}

		if ((moduleToActivate == null) && (getMainModules().size() > 0)) {
			// no start module found or defined via config --> just go for the first available module!
			moduleToActivate = getMainModules().get(0);
		}

		if (moduleToActivate == null) {
			application.notification().error(language.getLanguageProperties().getString("error.no.modules.available.title"),
					language.getLanguageProperties().getString("error.no.modules.available.text"), null);
		} else {
			History.newItem(moduleToActivate.getId(), false);
			History.fireCurrentHistoryState();
		}
	}

	/**
	 * Runs the steps sequentially: each step starts only from the previous step's onSuccess, the
	 * first failure ends the chain through callbackFinished.onFailure, and running out of steps
	 * reports onSuccess(true). Both iterators are shared across calls and advance together.
	 */
	protected void doNextRemoteAction(final Iterator<ModuleRemoteActionStep> iteratorSteps, final Iterator<Module<? extends Presenter<?>>> iteratorModules,
			final AsyncCallback<Boolean> callbackFinished) {
		if ((iteratorSteps.hasNext()) && (iteratorModules.hasNext())) {
			ModuleRemoteActionStep nextStep = iteratorSteps.next();

			Module<? extends Presenter<?>> nextModule = iteratorModules.next();

			clientFactory.getLogger().debug("Execute step: " + nextStep);
			clientFactory.getLogger().debug("Execute Module: " + nextModule);

			executeRemoteAction(nextStep, nextModule, new AsyncCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean result) {
					clientFactory.getLogger().debug("doRemoteActions-onSuccess");

					doNextRemoteAction(iteratorSteps, iteratorModules, callbackFinished);
				}

				@Override
				public void onFailure(Throwable caught) {
					clientFactory.getLogger().debug("doRemoteActions-onFailure");

					callbackFinished.onFailure(caught);
				}
			});
		} else {
			callbackFinished.onSuccess(true);
		}
	}

	/**
	 * Activates the module through the application and, once that succeeds, calls
	 * executeRemoteAction on the module's presenter fetched with getPresenter(); a failure in
	 * either stage goes to the same callback.
	 */
	protected void executeRemoteAction(final ModuleRemoteActionStep actionStep, final Module<? extends Presenter<?>> moduleToExecute,
			final AsyncCallback<Boolean> callback) {
		applicationModule.getApplication().activateModule(moduleToExecute.getId(), true, new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}

			@Override
			public void onSuccess(Boolean result) {
				moduleToExecute.getPresenter().executeRemoteAction(actionStep, new AsyncCallback<Boolean>() {

					@Override
					public void onFailure(Throwable caught) {
						callback.onFailure(caught);
					}

					@Override
					public void onSuccess(Boolean result) {
						callback.onSuccess(result);
					}
				});
			}
		});
	}

	/**
	 * Merges the module's executors into the shared map; an id already present is overwritten.
	 */
	protected void registerModuleStatusExecutors(Module<? extends Presenter<?>> module) {
		if ((module != null) && (module.getId() != null)) {
			HashMap<String, ModuleStatusExecutorCreator<ModuleStatusExecutor<Object, HashMap<String, Boolean>>>> moduleStatusExecutorsForModule = module
					.getStatusExecutors();

			moduleStatusExecutors.putAll(moduleStatusExecutorsForModule);
		}
	}

	@Override
	public ModuleStatusExecutorCreator<ModuleStatusExecutor<Object, HashMap<String, Boolean>>> getModuleStatusExecutor(String statusExecutorId) {
		return moduleStatusExecutors.get(statusExecutorId);
	}

	/**
	 * Registers each event type on the bus once across all modules: the first module with a type
	 * gets the handler and receives the HandlerRegistration through its callback, while later
	 * handlers for that type are skipped without a callback. The module's registration list is
	 * cleared afterwards, so the same registrations are not processed twice.
	 */
	@SuppressWarnings("unchecked")
	protected <H extends EventHandler> void registerModuleEventHandler(Module<? extends Presenter<?>> module) {
		clientFactory.getLogger().debug("registerModuleEventHandler for " + module.getId());

		HandlerRegistration handlerRegistration = null;

		for (ModuleEventHandlerRegistration currentEventHandlerRegistration : module.getModuleEventHandlerRegistrations()) {
			clientFactory.getLogger().debug("registerModuleEventHandler " + currentEventHandlerRegistration.getEventType());

			// each event type is only registered once
			if (!moduleUniqueEventHandler.contains(currentEventHandlerRegistration.getEventType())) {
				clientFactory.getLogger().debug("registerModuleEventHandler register now");

				moduleUniqueEventHandler.add((Event.Type<EventHandler>) currentEventHandlerRegistration.getEventType());

				handlerRegistration = eventBus.addHandler((Event.Type<H>) currentEventHandlerRegistration.getEventType(),
						(H) currentEventHandlerRegistration.getEventHandler());

				currentEventHandlerRegistration.getModuleEventHandlerRegistrationCallback().onSuccessfulRegistration(
						currentEventHandlerRegistration.getEventType(), currentEventHandlerRegistration.getEventHandler(), handlerRegistration);
			} else {
				clientFactory.getLogger().debug("registerModuleEventHandler already registered --> skip");
			}
		}

		module.getModuleEventHandlerRegistrations().clear();
	}

	/**
	 * Null when the module, the application module, its client config or a config entry for the
	 * module's id is missing.
	 */
	protected SpiritGwtApplicationModuleConfig getClientConfigForModule(Module<? extends Presenter<?>> module) {
		SpiritGwtApplicationModuleConfig moduleConfig = null;

		if (module != null) {
			if (applicationModule != null) {
				if (applicationModule.getApplicationClientConfig() != null) {
					moduleConfig = applicationModule.getApplicationClientConfig().getModuleConfig(module.getId());
				}
			}
		}

		return moduleConfig;
	}

	/**
	 * Starts from the module's own flag. In remote mode a present "mainModuleRemote" attribute
	 * decides; otherwise a present "mainModule" attribute decides. Example: remote mode with only
	 * "mainModule" set falls through to isMainModul(); non-remote mode with only
	 * "mainModuleRemote" set keeps the module's own flag.
	 */
	protected boolean isMainModule(Module<? extends Presenter<?>> module) {
		clientFactory.getLogger().trace("ModuleManagerBase-isMainModule-start");

		boolean isMainModule = false;

		if (module != null) {
			isMainModule = module.isMainModule();

			SpiritGwtApplicationModuleConfig moduleConfig = getClientConfigForModule(module);

			if ((moduleConfig != null) && (moduleConfig.getAttributes() != null)) {
				if (isRemote && (moduleConfig.getAttributes().get("mainModuleRemote") != null)) {
					clientFactory.getLogger().trace("Has attribute mainModuleRemote");

					isMainModule = moduleConfig.isMainModuleRemote();
				} else if (moduleConfig.getAttributes().get("mainModule") != null) {
					clientFactory.getLogger().trace("Has attribute mainModule");

					isMainModule = moduleConfig.isMainModul();
				}
			}
		}

		clientFactory.getLogger().trace("ModuleManagerBase-isMainModule-end");

		return isMainModule;
	}

	/**
	 * The counter is set to the full handler count before any handler runs, so a handler that
	 * finishes synchronously cannot bring it to zero early. Success and failure both decrement it,
	 * and the caller gets onSuccess(true) once all have answered. Example: two handlers, one
	 * failing and one succeeding, go 2, 1, 0 and still report onSuccess(true); the caller's
	 * onFailure is never used.
	 */
	@Override
	public void runModuleStartupHandlers(final AsyncCallback<Boolean> callback) {
		clientFactory.getLogger().trace("ModuleManagerBase-runModuleStartupHandlers-START");

		List<ModuleStartupHandlerBase> moduleStartupHandlers = collectModuleStartupHandlers();

		if ((moduleStartupHandlers != null) && (!moduleStartupHandlers.isEmpty())) {
			int amountOfModuleStartupHandlers = moduleStartupHandlers.size();

			clientFactory.getLogger().trace("ModuleManagerBase-runModuleStartupHandlers-moduleStartupHandlers-size: " + amountOfModuleStartupHandlers);

			startupModuleHandlerCounter = amountOfModuleStartupHandlers;
			clientFactory.getLogger().trace("ModuleManagerBase-runModuleStartupHandlers-startupModuleHandlerCounter: " + startupModuleHandlerCounter);

			for (ModuleStartupHandlerBase currentModuleStartupHandler : moduleStartupHandlers) {
				final String currentModuleStartupHandlerId = currentModuleStartupHandler.getId();

				currentModuleStartupHandler.execute(new AsyncCallback<Boolean>() {

					@Override
					public void onFailure(Throwable caught) {
						clientFactory.getLogger().trace("ModuleManagerBase-runModuleStartupHandlers-" + currentModuleStartupHandlerId + "-onFailure");

						startupModuleHandlerCounter--;

						finishModuleStartupHandlerCalls(callback);
					}

					@Override
					public void onSuccess(Boolean result) {
						clientFactory.getLogger().trace("ModuleManagerBase-runModuleStartupHandlers-" + currentModuleStartupHandlerId + "-onSuccess");
						clientFactory.getLogger().trace("ModuleManagerBase-runModuleStartupHandlers-result: " + result);

						startupModuleHandlerCounter--;

						finishModuleStartupHandlerCalls(callback);
					}
				});
			}
		} else {
			// nothing to be done
			callback.onSuccess(true);
		}

		clientFactory.getLogger().trace("ModuleManagerBase-runModuleStartupHandlers-END");
	}

	/**
	 * Follows module insertion order, then the order of each module's configured startup handler
	 * entries, looking every config key up in the module's own handler map. Modules without a
	 * config or without handlers add nothing, and keys with no matching handler are skipped. The
	 * application client config is read without a null check, so it must exist.
	 */
	protected List<ModuleStartupHandlerBase> collectModuleStartupHandlers() {
		clientFactory.getLogger().trace("ModuleManagerBase-collectModuleStartupHandlers-START");

		List<ModuleStartupHandlerBase> moduleStartupHandlersToReturn = new ArrayList<ModuleStartupHandlerBase>(0);

		List<Module<? extends Presenter<?>>> modules = getModules();

		for (Module<? extends Presenter<?>> currentModule : modules) {
			String currentModuleId = currentModule.getId();

			clientFactory.getLogger().trace("ModuleManagerBase-collectModuleStartupHandlers-currentModuleId: " + currentModuleId);

			SpiritGwtApplicationModuleConfig moduleConfig = applicationModule.getApplicationClientConfig().getModuleConfig(currentModuleId);

			if (moduleConfig != null) {

				List<ModuleStartupHandlerCfg> moduleStartupHandlerCfgs = moduleConfig.getModuleStartupHandlers();

				LinkedHashMap<String, ModuleStartupHandlerBase> moduleStartupHandlers = currentModule.getStartupHandlers();

				if ((moduleStartupHandlers != null) && (!moduleStartupHandlers.isEmpty())) {

					for (ModuleStartupHandlerCfg currentModuleStartupHandlerCfg : moduleStartupHandlerCfgs) {
						String currentModuleStartupHandlerCfgId = currentModuleStartupHandlerCfg.getKey();

						clientFactory.getLogger().trace(
								"ModuleManagerBase-collectModuleStartupHandlers-currentModuleStartupHandlerCfgId: " + currentModuleStartupHandlerCfgId);

						ModuleStartupHandlerBase foundModuleStartupHandler = moduleStartupHandlers.get(currentModuleStartupHandlerCfgId);

						if (foundModuleStartupHandler != null) {
							String foundModuleStartupHandlerId = foundModuleStartupHandler.getId();

							clientFactory.getLogger().trace("ModuleManagerBase-collectModuleStartupHandlers-found: " + foundModuleStartupHandlerId);

							moduleStartupHandlersToReturn.add(foundModuleStartupHandler);
						} else {
							clientFactory.getLogger().trace("ModuleManagerBase-collectModuleStartupHandlers-not found");
						}
					}
				}
			}
		}

		clientFactory.getLogger().trace("ModuleManagerBase-runModuleStartupHandlers-END");

		return moduleStartupHandlersToReturn;
	}

	/**
	 * Reports success only when the handler counter has reached zero.
	 */
	protected void finishModuleStartupHandlerCalls(AsyncCallback<Boolean> callback) {
		clientFactory.getLogger().debug("finishModuleStartupHandlerCalls-start");
		clientFactory.getLogger().debug("startupModuleCreationCounter: " + startupModuleHandlerCounter);

		if (startupModuleHandlerCounter == 0) {
			clientFactory.getLogger().debug("finishModuleStartupHandlerCalls-finishing it by calling the callback!");

			callback.onSuccess(true);
		} else {
			clientFactory.getLogger().debug("finishModuleStartupHandlerCalls-not yet finished!");
		}

		clientFactory.getLogger().debug("finishModuleStartupHandlerCalls-end");
	}

	@Override
	public List<Module<? extends Presenter<?>>> getSubModulesVisible(String moduleId) {
		List<Module<? extends Presenter<?>>> subModulesVisible = new ArrayList<Module<? extends Presenter<?>>>(0);

		List<Module<? extends Presenter<?>>> foundSubModules = subModules.get(moduleId);

		for (Module<? extends Presenter<?>> currentFoundSubModule : foundSubModules) {
			if (!currentFoundSubModule.isHidden()) {
				subModulesVisible.add(currentFoundSubModule);
			}
		}

		return subModulesVisible;
	}

	@Override
	public void hideModule(String moduleId, boolean hide, boolean triggerModuleManagerChange) {
		clientFactory.getLogger().trace("hideModule: " + moduleId + " || " + hide + " || " + triggerModuleManagerChange);

		Module<? extends Presenter<?>> module = getModule(moduleId);

		if (module != null) {
			boolean moduleHidden = module.isHidden();

			clientFactory.getLogger().trace("moduleHidden: " + moduleHidden);

			if (moduleHidden != hide) {
				module.setHidden(hide);

				if (triggerModuleManagerChange) {
					moduleManagerChanged();
				}
			}
		}
	}

	/**
	 * Sets the browser title to "<display name> - <page title>", e.g. "Orders - Portal", or to the
	 * display name alone when the configured title is missing or blank; without an active module
	 * the title is left as it is.
	 */
	protected void updatePageTitle() {
		if (getActiveModule() != null) {

			String applicationPageTitle = null;

			if ((getApplicationModule() != null) && (getApplicationModule().getApplicationClientConfig() != null)) {
				applicationPageTitle = getApplicationModule().getApplicationClientConfig().getPageTitle();
			}

			if ((applicationPageTitle != null) && (!applicationPageTitle.trim().isEmpty())) {
				Window.setTitle(getActiveModule().getDisplayName() + " - " + applicationPageTitle);
			} else {
				Window.setTitle(getActiveModule().getDisplayName());
			}
		}
	}
}
