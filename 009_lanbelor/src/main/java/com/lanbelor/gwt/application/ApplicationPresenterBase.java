package com.lanbelor.gwt.application;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.logger.client.SpiritGwtMultiLogger;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.ModuleManager;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;
import com.lanbelor.gwt.mvp.view.View;
import com.lanbelor.gwt.notification.Notification;
import com.lanbelor.gwt.notification.NotificationMockImpl;

/**
 * Base implementation of the ApplicationPresenter.<br>
 * The ApplicationPresenter is the start-point of the Spirit-GWT-Framework and hosts the ModuleManager.
 * Every Spirit-GWT-Application (App/Client) must have an ApplicationPresenter at that starts the framework.<br>
 * 
 * <b>ApplicationPresenters:</b><br>
 * 		An ApplicationPresenter is a {@link Presenter} that has the ApplicationModule assigned as his module.<br>
 * 		A typical ApplicationPresenter implementation should extend the ApplicationPresenterBase and use the {@link SpiritGwtApplicationView}<br>
 * 			// If it's a GWT-Client --> has History integration
 * 
 * @param <T> The type of the View of the assigned ApplicationModule
 * 			(Since every View assigns a Presenter that assigns the same ApplicationModule it's not necessary to add the Module as a diamond-typed generic here) 
 */
public abstract class ApplicationPresenterBase<T extends View<?>> extends PresenterBase<T> implements ValueChangeHandler<String>, SpiritGwtApplication {

	protected ModuleManager moduleManager = null;
	
	/**
	 * Field initializers run after the PresenterBase constructor returns, so clientFactory must
	 * already be set by it.
	 */
	protected SpiritGwtMultiLogger logger = clientFactory.getLogger();
	
	protected SpiritGwtApplication.LogoutHandler logoutHandler;
	
	/** Saves the last loaded Module that might be active at the moment (could be that no Module is currently active) */
	protected Module<Presenter<?>> lastActiveModule = null;
	
	protected SpiritGwtApplicationView applicationView = null;
	
	protected Notification notification;
	
	protected SpiritGwtApplicationConfig moduleApplicationClientConfig = null;
	
	protected boolean initialized = false;
	
	
	/**
	 * @param eventBus The global EventBus of the client-application
	 * @param applicationModule The ApplicationModule of the application (This Presenter IS the Presenter of the given ApplicationModule)
	 * @param applicationClientConfig The ApplicationClientConfig of the ApplicationPresenter<br>
	 * 			In some initial cases (namely: Extension of the ModuleSelector) it is necessary to access the ApplicationClientConfig at the Application-Creation can happen<br>
	 * 			so the SpiritGwtApplicationConfig has to be given to the ApplicationPresenter as well
	 * @param applicationModuleClientConfig The ModuleClientConfig of the ApplicationPresenter/ApplicationModule 
	 * @param moduleManager The ModuleManager that manages the Modules
	 * @param applicationView The SpiritGwtApplicationView to display content of the ApplicationPresenter on
	 */
	public ApplicationPresenterBase(EventBus eventBus, ApplicationModule<? extends Presenter<T>> applicationModule, SpiritGwtApplicationConfig applicationClientConfig, SpiritGwtApplicationModuleConfig applicationModuleClientConfig, ModuleManager moduleManager, SpiritGwtApplicationView applicationView) {
		// A null manager or view fails here, before the application is registered or the manager
		// touched.
		super(eventBus, applicationModule, applicationModuleClientConfig);
		
		if (moduleManager == null) {
			throw new IllegalArgumentException("Given ModuleManager to set for the ApplicationPresenter is NULL!");
		}
		if (applicationView == null) {
			throw new IllegalArgumentException("Given SpiritGwtApplicationView to set for the ApplicationPresenter is NULL!");
		}
		//Set the ApplicationClientConfig at this point
		this.moduleApplicationClientConfig = applicationClientConfig;
		
		// From here the order matters: the global access is registered before the manager is wired
		// and initialized, so code reached from moduleManager.init() can call
		// SpiritGwtApplicationAccess.get(). A second presenter instance fails at that
		// registration.
		this.moduleManager = moduleManager;
		
		//Mark the application as set (this call also provides the singleton-access from everywhere) 
		new SpiritGwtApplicationAccess(this);
		
		this.moduleManager.setApplication(this);
		this.moduleManager.setApplicationModule(applicationModule);
		
		// The view must be set before the History handler is added, since onValueChange ends in
		// activateModule, which writes to applicationView.
		this.applicationView = applicationView;
		
		//TODO-low: This may has to be moved to the (initial) init() method
		History.addValueChangeHandler(this);
		
		// Runs last, once application, module, view and History handler are in place.
		moduleManager.init();
	}
	
	@Override
	public ModuleManager getModuleManager() {
		return moduleManager;
	}

	@Override
	public SpiritGwtLogger log() {
		return logger;
	}

	@Override
	public Notification notification() {
		// Without a configured Notification a NotificationMockImpl is created once, so callers
		// never get null.
		if (notification == null) {
			notification = new NotificationMockImpl();
		}
		return notification;
	}

	@Override
	public void setLogoutHandler(SpiritGwtApplication.LogoutHandler logoutHandler) {		
		this.logoutHandler = logoutHandler;				
		// Each call adds another LogoutEvent handler; after two calls one event runs the current
		// logoutHandler twice. The bus comes from GWT.create(ClientFactoryImpl.class), not from
		// the eventBus given to the constructor.
		EventBus eventBus = ( (ClientFactory) GWT.create(ClientFactoryImpl.class)).getEventBus();
		eventBus.addHandler(LogoutEvent.TYPE, new LogoutEventHandler() {
			@Override
			public void logout(LogoutEvent event) {
				ApplicationPresenterBase.this.logout();
			}			
		});		
	}

	@Override
	public void logout() {
		if (logoutHandler != null) {
			logoutHandler.onLogout();
		}		
	}

	@Override
	public void displayModule(String moduleId) {
		if (moduleId == null) {
			throw new IllegalArgumentException("Given Id of the Module to display within the ModuleManager is NULL!");
		}
		System.out.println("displayModule: " + moduleId);
		// Activation is driven through History: the fired event reaches onValueChange, which
		// activates the module, so back and forward navigation take the same path.
		History.newItem(moduleId, true);
	}
	
	@Override
	public void displayModule(Module<?> module) {
		if (module == null) {
			throw new IllegalArgumentException("Given Module to display within the ModuleManager is NULL!");
		}
		displayModule(module.getId());
	}
	
	/**
	 * Handler method for a changed History token
	 */
	@Override
	public void onValueChange(ValueChangeEvent<String> event) {
		//Get the module id (that is the same as the history token) from the event value
		String eventValue = event.getValue();
		SpiritGwtApplicationAccess.get().log().info("History onValueChange: " + eventValue);
		// The token is already current, so no new History item is added, and no callback is
		// waiting.
		activateModule(eventValue, false, null);
	}	
	
	/**
	 * Activates a given Module within the applicationView .<br>
	 * 
	 * @param module The Module to activate
	 * @param addHistoryToken Should the History also be changes if needed 
	 * @param callback 
	 */
	protected void activateModule(final Module<?> module, boolean addHistoryToken, final AsyncCallback<Boolean> callback) {
		// newItem is called with false so no ValueChangeEvent fires and onValueChange is not
		// re-entered for the same module.
		if (addHistoryToken && !History.getToken().equals(module.getId())) {
			// The current Module is not the activated on --> activate it
			History.newItem(module.getId(), false);
		}
		
		// Reset the applicationView's activation to be able to activate the module in the case that the user navigated back in history
		applicationView.handleModuleActivation(module);
		
		// Content stays hidden until activation reports back; both callbacks unhide it, so a
		// failing module does not leave the view hidden.
		applicationView.hideContent(true);
				
		// The module's presenter and view must exist here; the widget is attached before activate
		// runs.
		applicationView.setContent(module.getPresenter().getView().asWidget());

		//Create the deferred command
		Scheduler.get().scheduleDeferred(new Command() {
			@Override
			public void execute() {
				// Runs in the deferred command, after the current event handling has returned and
				// the new content is in place.
				module.activate(new AsyncCallback<Boolean>() {
					
					@Override
					public void onSuccess(Boolean result) {
						GWT.log("module.activate.onSuccess");
						applicationView.hideContent(false);
						if (callback != null) {
							callback.onSuccess(result);
						}
					}
					
					@Override
					public void onFailure(Throwable caught) {
						GWT.log("module.activate.onFailure", caught);
						applicationView.hideContent(false);
						if (callback != null) {
							callback.onFailure(caught);
						}
					}
				});
			}
		});
	}

	@Override
	public void activateModule(final String moduleId, final boolean addHistoryToken, final AsyncCallback<Boolean> callback) {
		//Create a new instance of the Module from its (deferred) Provider
		moduleManager.activateModule(moduleId, new CallbackCreateAsync<Presenter<?>>() {
			@Override
			public void onCreated(final Presenter<?> createdInstance) {
				onModuleCreated(ApplicationPresenterBase.this.module);
				// The created presenter supplies the module to activate; the history flag and
				// callback pass through unchanged.
				activateModule(createdInstance.getModule(), addHistoryToken, callback);
			}

			@Override
			public void onCreateFailed(Throwable reason) {
				onModuleCreateFailed(ApplicationPresenterBase.this.module, reason);
				// On a create failure the caller's callback is not invoked; the failure is only
				// logged and shown through the global notification.
				String message = "Failed to create/load Module: " + moduleId;
				SpiritGwtApplicationAccess.get().log().error(message, reason);
				SpiritGwtApplicationAccess.get().notification().error(message, reason);
			}

			@Override
			public void onLoadStart() {
				onModuleLoadStart(ApplicationPresenterBase.this.module);
			}

			@Override
			public void onLoadFinished() {
				onModuleLoadFinished(ApplicationPresenterBase.this.module);
			}
		});	
	}

	/**
	 * Method that is noticed when a module did finish its loading event (the .js-bundle was fetched)
	 * After that the module can be constructed/activated.
	 * 
	 * @param module The Module of which the load-event occurred
	 */
	//TODO: Provide a PreActivate (prior the activate()) method to link the Module into the History ...
	public void onModuleLoadFinished(Module<?> module) {
		//TODO: try to force the Module in its EventBus so the EventHandler can react date independent (please mind multiple module activations)
	}
	
	/**
	 * Method that is noticed when a module did started its loading event (the .js-bundle should be fetched)
	 * After that the module can be constructed/activated.
	 * 
	 * @param module The Module of which the load-event occurred
	 */
	public void onModuleLoadStart(Module<?> module) {
		
	}
	
	/**
	 * Empty hook for subclasses, called before the created module is activated.
	 */
	public void onModuleCreated(Module<?> module) {
		
	}
	
	/**
	 * Empty hook for subclasses, called before the failure is logged and notified.
	 */
	public void onModuleCreateFailed(Module<?> module, Throwable e) {
		
	}
	
	@Override
	public LanguageEvent getLanguage() {
		return moduleManager.getLanguage();
	}
	
	@Override
	public void initialize(AsyncCallback<Boolean> callback) {	
		// One-shot: a second call throws. The flag is set before the startup handlers run, so a
		// call from inside one of them also throws.
		if (initialized) {
			throw new IllegalStateException("The application has already been initialized!");			
		}		
		initialized = true;	
		moduleManager.runModuleStartupHandlers(callback);
	}	
}
