/*
 * Starts a GWT client application through a chain of asynchronous steps, each started from the
 * success callback of the step before it. The chain reads the query string, loads language texts,
 * loads the init config (which also starts session checks), then asks the server for the logged-in
 * user. With no user it shows an IDP login; with a user it loads authorization, then the full
 * config, then builds the application module in a code-split point and shows its presenter's view.
 * The protected fields are filled one by one along this chain, so later steps depend on the
 * earlier ones having run.
 */
package com.lanbelor.gwt.application.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;
import com.lanbelor.ehr.base.plugin.login.gwt.remoting.client.EhrRS_SamlAssertionLogin;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRq;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data.GetSpiritGwtApplicationConfigRsp;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.gwt.remoting.client.EhrRS_SpiritGwtApplicationConfig;
import com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.gwt.remoting.client.rpc.AsyncCallbackSpiritGwtApplicationConfig;
import com.lanbelor.ehr.base.plugin.user.data.SpiritUserResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.gwt.application.ApplicationModule;
import com.lanbelor.gwt.application.ApplicationModuleBase;
import com.lanbelor.gwt.application.SpiritGwtApplication;
import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.authorization.UserAuthorizationImpl;
import com.lanbelor.gwt.authorization.client.Authorization;
import com.lanbelor.gwt.authorization.client.AuthorizationLoader;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.gui.client.widget.ParameterReceivingEntryPoint;
import com.lanbelor.gwt.language.LanguageManager;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.dataobject.LoadLanguageRsp;
import com.lanbelor.gwt.logger.client.Level;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.login.IDPLogin;
import com.lanbelor.gwt.login.IDPPanel;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationInitConfig;
import com.lanbelor.gwt.module.modulefactory.ApplicationModuleFactory;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.melvitro.cldto.base.creator.DtoGroupCreatorFacCl;
import com.melvitro.cldtoehr.creator.DtoCreatorFacClEHR;
import com.melvitro.cldtoehr.shared.DtoInfoFacEHR;
import com.melvitro.cldtouser.SpiritUserClientDto;
import com.melvitro.cldtouser.creator.DtoCreatorFacClUSER;
import com.melvitro.cldtouser.shared.DtoInfoFacUSER;

import java.util.ArrayList;
import java.util.List;

/**
 * ApplicationEntryPoint
 */
public abstract class ApplicationEntryPoint extends ParameterReceivingEntryPoint {

	/**
	 * Obtained through GWT deferred binding when the instance is created; the logger on the next
	 * line is taken from it, so this field must be initialized first.
	 */
	protected ClientFactory clientFactory = GWT.create(ClientFactory.class);
	protected SpiritGwtLogger logger = clientFactory.getLogger();

	/**
	 * Set only once the authorization has loaded, just before the full client config is requested.
	 */
	protected UserAuthorization userAuthorization = null;
	/**
	 * Set in loadClientInitConfig and may remain null if the response carries no init config;
	 * session checks, logout URLs and the IDP login read it.
	 */
	protected SpiritGwtApplicationInitConfig spiritGwtApplicationInitConfig = null;
	/**
	 * Set in loadClientConfig from the server response; its page title and log level are applied
	 * when it arrives.
	 */
	protected SpiritGwtApplicationConfig spiritGwtApplicationConfig = null;
	
	/**
	 * Filled when the initial language load succeeds; the configuration loading steps read a text
	 * key from it, so they must run after that load.
	 */
	protected LanguageProperties languageProperties = null;
	/**
	 * Set to true when the user starts a logout through the handler installed on the application
	 * presenter.
	 */
	protected boolean manuallyLoggedOut = false;

	static {
		// Register the info-facs and dto-group-facs...
		DtoInfoFacUSER.getInstance();
		// Runs once, when the class is initialized, before any entry point instance exists; the
		// getInstance() calls are made only for their side effects, and the USER factories are set
		// up before the EHR ones.
		DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClUSER());
		DtoInfoFacEHR.getInstance();
		DtoGroupCreatorFacCl.registerDtoGroupCreatorFac(new DtoCreatorFacClEHR());
	}

	/**
	 * Used in log output, as the IDP login's application name and as the value of the logout
	 * parameter added to logout URLs.
	 */
	public abstract String getApplicationName();

	/**
	 * Subclasses build the module that produces the main presenter; fromExternalUrl is true only
	 * when the isRemote query value parses as true.
	 */
	public abstract ApplicationModuleBase<Presenter<?>> getApplicationModule(List<Module<?>> moduleList,
			SpiritUserClientDto loggedinUser, boolean fromExternalUrl);

	/**
	 * Entry point classes define <code>onModuleLoad()</code>.
	 */
	public void onModuleLoad() {
		// Only starts the chain: this method returns right after the language request is sent, and
		// every later step runs from callbacks.
		logger.trace("OnModuleLoad: " + getApplicationName());
		
		// Get and set the query to our internal map.
		String queryString = Window.Location.getQueryString();
		// Query parameters must be stored before anything else, because createApplicationModule
		// and handleIdpLogin read them later.
		parseQueryParameter(queryString);

		loadInitialLanguage();
	}

	/**
	 * Reached from onLoginSuccess. It builds the user's authorization and then continues with
	 * loadClientConfig for the same user.
	 */
	protected void loadUserAuthorization(final SpiritUserClientDto user) {
		// Load authorization
		logger.info("Starting init authorization...");

		AuthorizationLoader authorizationloader = new AuthorizationLoader() {

			public void onAuthorizationLoad(Authorization authorization) {
				// Stored before the config load starts, so the authorization is available to
				// everything built after it.
				userAuthorization = new UserAuthorizationImpl(authorization);
				
				logger.debug("Init authorization finished!");
				loadClientConfig(user);
			}
		};
		logger.debug("Waiting for retrieving authorization...");
		// Starts the retrieval; onAuthorizationLoad above continues the chain once it completes.
		authorizationloader.retrieveAuthorization();
	}

	/**
	 * Hook that runs between the config load and module creation; the default goes straight on. An
	 * override has to call createApplicationModule, or the application never appears.
	 */
	protected void beforeApplicationModule(SpiritUserClientDto user) {
		createApplicationModule(user);
	}
	
	/**
	 * Empty hook that runs with the new presenter before the logout handler and initialize are
	 * attached to it.
	 */
	protected void afterApplicationPresenterCreation(Presenter<?> createdPresenter){
		
	}

	/**
	 * Builds and shows the main presenter inside a GWT split point, so the module code is only
	 * downloaded at this stage.
	 */
	protected void createApplicationModule(final SpiritUserClientDto user) {
		// Load Application modules
		logger.debug("Start to load ApplicationModule...");
		// A failure to download the split-point code only shows an alert, and startup stops there.
		GWT.runAsync(new RunAsyncCallback() {
			public void onFailure(Throwable reason) {
				Window.alert(reason.toString());
			}

			public void onSuccess() {
				logger.debug("Load ApplicationModule finished!");
				logger.debug("Creating MainModules-List...");
				List<Module<?>> registeredMainModules = new ArrayList<Module<?>>();
				// The module list comes from a deferred-binding factory, so which modules are
				// included is decided at GWT compile time.
				ApplicationModuleFactory applicationModuleFactory = (ApplicationModuleFactory) GWT.create(ApplicationModuleFactory.class);
				registeredMainModules.addAll(applicationModuleFactory.getModules());
				logger.debug("MainModules-List finished!");

				logger.debug("Creating ApplicationModule...");
				// Boolean.valueOf(String) gives true only for "true" in any letter case; a missing
				// isRemote parameter (null) or any other value gives false.
				final ApplicationModule<Presenter<?>> applicationModule = getApplicationModule(registeredMainModules, user, Boolean.valueOf(getQueryValue("isRemote")));
				logger.debug("Created MainModule!");
				logger.debug("Loading MainModule finished...");
				applicationModule.createAsync(new CallbackCreateAsync<Presenter<?>>() {

					@Override
					public void onLoadStart() {

					}

					@Override
					public void onLoadFinished() {

					}

					@Override
					public void onCreated(final Presenter<?> presenter) {
						logger.debug("ApplicationModule-createAsync");
						// After this hook the presenter is cast to SpiritGwtApplication, so the
						// module must produce a presenter of that type.
						afterApplicationPresenterCreation(presenter);
						((SpiritGwtApplication)presenter).setLogoutHandler(new SpiritGwtApplication.LogoutHandler() {

							@Override
							public void onLogout() {
								SpiritGwtApplicationAccess.get().log().info("Starting to logout...");
								// Logout flow: show a loading notification, call the server
								// logout, then leave the page either way.
								manuallyLoggedOut = true;
								// Perform logout
								AsyncCallback<Void> logout = new AsyncCallback<Void>() {

									public void onFailure(Throwable caught) {
										SpiritGwtApplicationAccess.get().log().warn("Logout failed!", caught);
										// Even a failed logout reloads the page, so the user never
										// stays on the old application state.
										Window.Location.reload();
									}

									@Override
									public void onSuccess(Void result) {
										SpiritGwtApplicationAccess.get().log().info("Logout successful!");
										SpiritGwtApplicationAccess.get().notification()
												.loadingFinished("Finished logout!", "Logout finished!");
										// The application name is appended as the logout
										// parameter. For example, "/exit" becomes
										// "/exit?logout=Name" and "/exit?a=1" becomes
										// "/exit?a=1&logout=Name"; a null or blank URL reloads the
										// page instead.
										String logoutUrl = spiritGwtApplicationInitConfig.getLogoutUrl();
										if (logoutUrl != null
												&& logoutUrl.trim().length() != 0) {
											if (logoutUrl.contains("?"))
												logoutUrl = logoutUrl
														+ "&logout="
														+ getApplicationName();
											else
												logoutUrl = logoutUrl
														+ "?logout="
														+ getApplicationName();
											Window.Location.assign(logoutUrl);
										} else {
											Window.Location.reload();
										}
									}
								};
								String logText = "Waiting for logout...";
								SpiritGwtApplicationAccess.get().log().info(logText);
								SpiritGwtApplicationAccess.get().notification().loadingStarted(logText, logText);
								// The notification is shown before the call is sent, so it stays
								// visible until one of the callbacks above navigates away.
								EhrRS_SamlAssertionLogin.Util.getInstance().logout(logout);
							}
						});
						((SpiritGwtApplication)presenter).initialize(new AsyncCallback<Boolean>() {
							
							@Override
							public void onSuccess(Boolean result) {
								GWT.log("ApplicationPresenter-initialize-onSuccess");
								// Finally show the initial content of the ApplicationModule
								removeLoadingIndicator();
								// Clearing first leaves the presenter's view as the only widget in
								// the root panel.
								RootPanel.get().clear();
								RootPanel.get().add(presenter.getView());
							}

							@Override
							public void onFailure(Throwable caught) {
								GWT.log("ApplicationPresenter-initialize-onFailure");
								logger.error("ApplicationPresenter-initialize: failed!", caught);
								Window.alert(caught.toString());
							}
						});
					}

					@Override
					public void onCreateFailed(Throwable reason) {
						logger.error("ApplicationModule-createAsync: failed!", reason);
						Window.alert(reason.toString());
					}
				});
			}
		});
	}

	/**
	 * First step of the chain after the query is parsed; on success it continues with
	 * loadClientInitConfig.
	 */
	protected void loadInitialLanguage() {
		logger.debug("Starting load initial language...");
		setLoadingIndicatorMessage("Loading language...");
		logger.debug("Waiting for initial language...");
		// The module ids have to be set before loadInitialLanguage is called, so the first load
		// already covers them.
		LanguageManager.getInstance().setModulesToLoadById(languageModuleIdsToLoad());
		LanguageManager.getInstance().loadInitialLanguage(new AsyncCallback<LoadLanguageRsp>() {

			public void onFailure(Throwable caught) {
				logger.error(caught.toString());
				Window.alert(caught.toString());
			}

			@Override
			public void onSuccess(LoadLanguageRsp result) {
				logger.debug("Loading initial language finished!");
				// Stored before the next step, because loadClientInitConfig reads a text from
				// these properties at once.
				languageProperties = result.getLanguageProperties();
				loadClientInitConfig();
			}
		});
	}

	/**
	 * Loads the configuration needed before login. Every use of the result is guarded against
	 * null, and getLoggedInUser runs even when no init config is returned.
	 */
	protected void loadClientInitConfig() {
		logger.debug("Starting load appcfg...");
		setLoadingIndicatorMessage(languageProperties.getString("general.loading.configuration") + "...");
		logger.debug("Waiting for loading appcfg...");
		EhrRS_SpiritGwtApplicationConfig.Util.getInstance().getSpiritGwtApplicationInitConfig(new GetSpiritGwtApplicationConfigRq(), new AsyncCallback<GetSpiritGwtApplicationConfigRsp>() {

			@Override
			public void onSuccess(GetSpiritGwtApplicationConfigRsp result) {
				logger.debug("Loading application config finished!");
				spiritGwtApplicationInitConfig = result.getConfigInit();
				if (spiritGwtApplicationInitConfig != null) {
					// Session polling starts as soon as the init config is known, even before any
					// user has logged in.
					initSessionValidation(spiritGwtApplicationInitConfig);
				}
				if (spiritGwtApplicationInitConfig != null && spiritGwtApplicationInitConfig.getPageTitle() != null) {
					setPageTitle(spiritGwtApplicationInitConfig.getPageTitle());
				}
				if (spiritGwtApplicationInitConfig != null && spiritGwtApplicationInitConfig.getLoadingHeaderText() != null) {
					setLoadingHeaderText(spiritGwtApplicationInitConfig.getLoadingHeaderText());
				}
				getLoggedInUser();
			}

			@Override
			public void onFailure(Throwable throwable) {
				// The session-limit marker is looked for in the message and in the cause's
				// message. Because && binds tighter than ||, each side is null-checked on its own.
				if (throwable.getMessage() != null && throwable.getMessage().contains("MAXSESSIONCNT_EXCEEDED")
						|| (throwable.getCause() != null && throwable.getCause().getMessage() != null && throwable.getCause().getMessage().contains("MAXSESSIONCNT_EXCEEDED"))) {
					logger.error("MAXSESSIONCNT_EXCEEDED", throwable);
					Window.alert("Zu viele aktive angemeldete Benutzer! Bitte probieren Sie es sp\u00e4ter noch einmal.");
				} else {
					logger.error(throwable.toString());
					Window.alert(throwable.toString());
				}
			}
		});
	}
	
	/**
	 * Polls the server for session expiry every getSessionValidationInterval() milliseconds; a
	 * value of 0 or less turns polling off.
	 */
	private void initSessionValidation(final SpiritGwtApplicationInitConfig spiritGwtApplicationInitConfig){
		int sessionValidationInterval = spiritGwtApplicationInitConfig.getSessionValidationInterval();
		
		if(sessionValidationInterval > 0){
			GWT.log("Check session every " + sessionValidationInterval + " millis.");
			Timer sessionTimer = new Timer() {
				@Override
				public void run() {
					// The anonymous callback cannot refer to the timer as this, so the timer is
					// captured here to allow cancelling it.
					final Timer timerReferenceToItself = this;
					EhrRS_SamlAssertionLogin.Util.getInstance().isSessionExpired(new AsyncCallback<Boolean>() {
						
						@Override
						public void onSuccess(Boolean isSessionExpired) {
							GWT.log("IsSessionExpired: " + isSessionExpired);
							
							if(isSessionExpired != null && isSessionExpired){
								
								// Cancelled first, so no further checks run while the page leaves
								// or the timeout window is shown.
								timerReferenceToItself.cancel();
								
								String logoutUrl = spiritGwtApplicationInitConfig.getLogoutUrl();
								
								// Uses the same ?/& rule as the manual logout; a null or blank URL
								// is left unchanged.
								if (logoutUrl != null && logoutUrl.trim().length() != 0 ) {
									if (logoutUrl.contains("?"))
										logoutUrl = logoutUrl + "&logout=" + getApplicationName();
									else
										logoutUrl = logoutUrl + "?logout=" + getApplicationName();
								}
								
								boolean showSessionTimeoutWindow = spiritGwtApplicationInitConfig.isShowSessionTimeoutWindow();
								
								// The timeout window receives the URL even when it is null or
								// blank; only the direct path below chooses between assign and
								// reload.
								if(showSessionTimeoutWindow){
									// Show the session timeout window instead of directly loading the logout-url.
									EhrPortalCallback.showWindowSessionTimeout(LanguageManager.getInstance().getLanguageAsEvent(), logoutUrl);
								}else{
									if (logoutUrl != null && logoutUrl.trim().length() != 0 ) {
										Window.Location.assign(logoutUrl);
									}else{
										Window.Location.reload();
									}
								}
							}
						}
						
						// Failures are ignored on purpose; the repeating timer simply tries again
						// on its next tick.
						@Override
						public void onFailure(Throwable caught) {
							// If this request fails (f.e. the server is not reachable), we will check again...
						}
					});
				}
			};
		
			sessionTimer.scheduleRepeating(sessionValidationInterval);
		}	
	}

	/**
	 * Second configuration load, made after authorization. It applies the page title and log level
	 * and then hands over to beforeApplicationModule.
	 */
	protected void loadClientConfig(final SpiritUserClientDto user) {
		logger.debug("Starting load appcfg...");
		setLoadingIndicatorMessage(languageProperties.getString("general.loading.configuration") + "...");
		logger.debug("Waiting for loading appcfg...");
		EhrRS_SpiritGwtApplicationConfig.Util.getInstance().getSpiritGwtApplicationConfig(new GetSpiritGwtApplicationConfigRq(), new AsyncCallbackSpiritGwtApplicationConfig<SpiritGwtApplicationConfig>() {

			@Override
			public void onSuccessConfigLoad(SpiritGwtApplicationConfig loadedConfig) {
				logger.debug("Loading application config finished!");
				spiritGwtApplicationConfig = loadedConfig;
				if (spiritGwtApplicationConfig != null && spiritGwtApplicationConfig.getPageTitle() != null) {
					setPageTitle(spiritGwtApplicationConfig.getPageTitle());
				}
				if (spiritGwtApplicationConfig != null) {
					// The log level is changed only when a config arrives, so messages logged
					// before this point use the logger's initial level.
					logger.setLogLevel(Level.getLevelForName(spiritGwtApplicationConfig.getLogLevelName()));
				}
				beforeApplicationModule(user);
			}

			@Override
			public void onFailureConfigLoad(Throwable throwable) {
				logger.error(throwable.toString());
				Window.alert(throwable.toString());
			}
		});
	}

	/**
	 * Decides between the two paths: a user in the session continues the chain, and no user leads
	 * to the IDP login.
	 */
	protected void getLoggedInUser() {
		logger.debug("Checking for already logged-in user via session.");
		setLoadingIndicatorMessage("Login...");
		AsyncCallback<SpiritUserResponse> getLoggedInUser = new AsyncCallback<SpiritUserResponse>() {

			public void onFailure(Throwable caught) {
				String errorMsg = "Login failed!";
				// Two message forms count as "not logged in" rather than as errors: one containing
				// "No User is logged in session", and one like "Session for id 'x' does not
				// exist", matched by its start and end.
				if (caught instanceof EhrException	&& ((EhrException) caught).getMessage() != null	&& (((EhrException) caught).getMessage().contains("No User is logged in session") || (
					((EhrException) caught).getMessage().startsWith("Session for id '") && ((EhrException) caught).getMessage().endsWith("' does not exist")))) {
					handleIdpLogin();
				} else {
					if (caught.getMessage() != null && caught.getMessage().contains("MAXSESSIONCNT_EXCEEDED")
							|| (caught.getCause() != null && caught.getCause().getMessage() != null && caught.getCause().getMessage().contains("MAXSESSIONCNT_EXCEEDED"))) {
						logger.error("MAXSESSIONCNT_EXCEEDED", caught);
						Window.alert("Zu viele aktive angemeldete Benutzer! Bitte probieren Sie es sp\u00e4ter noch einmal.");
					} else {
						logger.error(errorMsg, caught);
						Window.alert(errorMsg);
					}
				}
			}

			@Override
			public void onSuccess(SpiritUserResponse result) {
				SpiritUserClientDto loggedInUser = null;
				// A successful call that returns no response or no user is handled the same as
				// having no session.
				if (result == null || result.getUser() == null) {
					handleIdpLogin();
				} else {
					loggedInUser = result.getUser();
					onLoginSuccess(loggedInUser);
				}
			}
		};
		EhrRS_SamlAssertionLogin.Util.getInstance().getLoggedInUser(getLoggedInUser);
		logger.debug("Waiting for getting logged-in user...");
	}

	/**
	 * Override point that runs after a user is found; the default goes on with loading
	 * authorization.
	 */
	protected void onLoginSuccess(final SpiritUserClientDto user) {
		loadUserAuthorization(user);
	}

	/**
	 * Uses the init config and query parameters stored earlier. The host page must contain an
	 * element with id "idpContainer" to hold the login widget.
	 */
	protected void handleIdpLogin() {
		setLoadingIndicatorMessage("Waiting for login...");
		IDPLogin idpLogin = new IDPLogin(new IDPPanel(), getApplicationName(), "en", "spirit", spiritGwtApplicationInitConfig, getQueryParameters(), logger);
		RootPanel.get("idpContainer").add(idpLogin.getIdpWidget());
	}

	/**
	 * Subclasses can override this to load more language modules; the default asks for "General"
	 * and "Modules", in that order.
	 */
	protected List<String> languageModuleIdsToLoad() {
		List<String> moduleIdsToLoad = new ArrayList<String>(2);
		moduleIdsToLoad.add("General");
		moduleIdsToLoad.add("Modules");
		return moduleIdsToLoad;
	}
	
	/**
	 * Static JSNI bridges to JavaScript functions of the same names, so the loading screen and
	 * title can be changed before any widget exists.
	 */
	protected native static void setLoadingIndicatorMessage(String message)/*-{
		setLoadingIndicatorTextAndProgress(message);
	}-*/;

	protected native static void removeLoadingIndicator()/*-{
		removeLoadingIndicator();
	}-*/;

	protected native static void setPageTitle(String title)/*-{
		setPageTitle(title);
	}-*/;
	
	protected native static void setLoadingHeaderText(String text)/*-{
		setLoadingHeaderText(text);
	}-*/;
}
