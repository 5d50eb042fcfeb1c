package com.lanbelor.gwt.language;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.date.client.DateTimeFormatInfoMap;
import com.lanbelor.gwt.events.language.LanguageChangeEvent;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.events.language.LanguageRequestEventHandler;
import com.lanbelor.gwt.language.client.dataobject.Language;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.dataobject.LoadLanguageRsp;
import com.lanbelor.gwt.language.client.rpc.LanguageLoaderService;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * Manages the languages of the application. A {@link ClientFactory} is created
 * and we wait for language requests (and respond with language file found, and
 * based on actual language)
 *
 *
 */
public class LanguageManager {

	/**
	 * Default language, taken from the query parameter, the cookie or the
	 * browser (English if none is found). Can be overwritten if other language
	 * is required.
	 */
	private Language languageDefault = null;

	/**
	 * Handles which is the selected language (by default we load the default
	 * language)
	 */
	protected Language languageSelected = null;

	/**
	 * Different language properties (file content) based on actual language.
	 */
	private LanguageProperties languageProperties = new LanguageProperties();

	/**
	 * Which is the direction to be loaded of the active language
	 */
	private HasDirection.Direction direction = null;

	/**
	 * Available languages for the user to be selected
	 */
	private List<Language> availableLanguages = new ArrayList<Language>();

	/**
	 * Identifiers of the modules to load into client
	 */
	protected List<String> modulesToLoad = new ArrayList<String>();

	/**
	 * The client factory
	 */
	private ClientFactory clientFactory = GWT.create(ClientFactory.class);

	/**
	 * The event bus
	 */
	private EventBus eventBus = null;

	/**
	 * Unique instance (Singleton pattern)
	 */
	private static LanguageManager instance = null;

	/**
	 * Cookie key used to store the language code selected by the user during
	 * the application
	 */
	private final static String COOKIE_LANGUAGE_CODE = "selectedLanguageCode";

	/**
	 * Creates the Language Manager
	 */
	private LanguageManager() {
		// Set default
		this.languageDefault = new Language(getLanguageCode(), null, "ltr");
		// Selection starts as the same object as the default. Later calls to setDefaultLanguage do
		// not change the selection. Direction is always "ltr" here, whatever the code.
		this.languageSelected = this.languageDefault;
		// Get event bus
		this.eventBus = clientFactory.getEventBus();
		// Listen for the language request
		this.eventBus.addHandler(LanguageRequestEvent.TYPE,
				new LanguageRequestEventHandler() {

					// Only the requesting receiver is answered, since it is passed as the event
					// source. Before the first load completes, the reply carries the empty
					// properties created with the field, not null.
					@Override
					public void onLanguageRequest(LanguageRequestEvent event) {
						// If already available
						if (languageProperties != null) {
							// Log
							GWT.log("Providing language for: "
									+ event.getReceiver().getClass()
											.getSimpleName() + " || "
									+ event.getReceiver().hashCode());
							// Create and throw response event
							eventBus.fireEventFromSource(new LanguageProvideEvent(
									languageSelected.getCode(),
									languageSelected.getDirection(),
									languageProperties), event.getReceiver());
						}
					}

				});
	}

	/**
	 * 
	 * @return Singleton instance
	 */
	public static LanguageManager getInstance() {
		// Client code runs on one thread, so this lazy check needs no locking. Only one instance
		// may exist: each constructor call registers another request handler, and requests would
		// then be answered twice.
		if (instance == null) {
			instance = new LanguageManager();
		}
		return instance;
	}

	/**
	 * The default language requested from client
	 * 
	 * @return Default language
	 */
	public Language getDefaultLanguage() {
		return this.languageDefault;
	}

	/**
	 * Changes the default language to be used
	 * 
	 * @param defaultLanguage
	 *            Default language to be used
	 */
	public void setDefaultLanguage(Language defaultLanguage) {
		// Only replaces the default; the selected language and loaded properties stay as they are.
		this.languageDefault = defaultLanguage;
	}

	/**
	 * 
	 * @return Language strings (based on actual language)
	 */
	public LanguageProperties getLanguageProperties() {
		return languageProperties;
	}

	/**
	 * 
	 * @return Available languages for the User Interface
	 */
	public List<Language> getAvailableLanguages() {
		// Returns the stored list itself, so changes made by the caller change the manager's list.
		return this.availableLanguages;
	}

	/**
	 * Sets the selected language and loads it
	 * 
	 * @param languageSelected
	 *            Language selected
	 * @param languageLoadedCallback
	 *            Callback notified when the language is loaded into client
	 */
	public void setSelectedLanguage(Language languageSelected,
			AsyncCallback<LanguageProperties> languageLoadedCallback) {
		// Load concrete language
		loadLanguage(languageSelected, modulesToLoad, languageLoadedCallback);
	}

	/**
	 * Stores modules to loaded in future executions
	 * 
	 * @param modulesToLoad
	 *            Modules to be loaded
	 */
	public void setModulesToLoad(List<Module<?>> modulesToLoad) {
		// Clear previous
		this.modulesToLoad.clear();
		// Iterate every module to store ids
		for (Module<? extends Presenter<?>> currentModule : modulesToLoad) {
			// Unlike addModuleToLoadById, this keeps duplicate, null and empty identifiers.
			this.modulesToLoad.add(currentModule.getId());
		}
	}

	/**
	 * Stores modules to loaded in future executions
	 * 
	 * @param modulesToLoad
	 *            Identifiers of the modules to be loaded
	 */
	public void setModulesToLoadById(List<String> modulesToLoad) {
		// Clear previous
		this.modulesToLoad.clear();
		// Identifiers are copied, so later changes to the argument list have no effect. A null
		// argument throws.
		this.modulesToLoad.addAll(modulesToLoad);
	}

	/**
	 * Adds a module by identifier to be loaded
	 * 
	 * @param moduleIdToLoad
	 *            Identifier to be loaded
	 */
	public void addModuleToLoadById(String moduleIdToLoad) {
		// Avoid duplication
		if (moduleIdToLoad != null && !moduleIdToLoad.isEmpty()
				&& !modulesToLoad.contains(moduleIdToLoad)) {
			// Add module id
			modulesToLoad.add(moduleIdToLoad);
		}
	}

	/**
	 * Adds the module identifier to be loaded
	 * 
	 * @param moduleToLoad
	 *            Module to be loaded
	 */
	public void addModuleToLoad(Module<?> moduleToLoad) {
		// Validate not null
		if (moduleToLoad != null) {
			// Delegating applies the null, empty and duplicate checks to the module identifier.
			addModuleToLoadById(moduleToLoad.getId());
		}
	}

	/**
	 * Sets the available languages to translate the User Interface into them.
	 * These languages will not be loaded only the {@link Language} objects are
	 * stored in this session
	 * 
	 * @param availableLanguages
	 *            Available languages for the User Interface
	 */
	public void setAvailableLanguages(List<Language> availableLanguages) {
		// Stores the reference, not a copy. A successful initial load that returns a list replaces
		// it.
		this.availableLanguages = availableLanguages;
	}

	/**
	 * Load the user selected language for the configured modules to load
	 * 
	 * @param asyncCallback
	 *            Callback notified when the language is loaded
	 */
	public void loadInitialLanguage(AsyncCallback<LoadLanguageRsp> asyncCallback) {
		// Before any load, this is the code taken from the query parameter, cookie or browser at
		// construction.
		loadInitialLanguage(languageSelected.getCode(), asyncCallback);
	}

	/**
	 * Load specific language code for the configured modules to load
	 * 
	 * @param languageCode
	 *            Language to load
	 * @param asyncCallback
	 *            Callback notified when the language is loaded
	 */
	public void loadInitialLanguage(String languageCode,
			final AsyncCallback<LoadLanguageRsp> asyncCallback) {
		// Log
		clientFactory.getLogger().info(
				"LanguageManager: Loading initial language '" + languageCode
						+ "'");
		// Call remote service to load the initial language
		LanguageLoaderService.Util.getInstance().loadInitialLanguage(
				modulesToLoad, languageCode,
				new AsyncCallback<LoadLanguageRsp>() {

					// The initial load stores language and properties but fires no
					// LanguageChangeEvent. The callback gets the whole response.
					@Override
					public void onSuccess(LoadLanguageRsp result) {
						// Log
						clientFactory.getLogger().info(
								"LanguageManager: LoadInitialLanguage successful");
						// Validate
						if (result.getAvailableLanguages() != null) {
							// A response without a list keeps the current one.
							clientFactory
									.getLogger()
									.info("LanguageManager: Setting found available languages");
							// Override available languages
							availableLanguages = result
									.getAvailableLanguages();
						}

						// If language properties have been set
						LanguageProperties languagePropertiesFromResponse = result
								.getLanguageProperties();
						// And current language
						Language languageFromResponse = result.getLanguage();
						// Log
						clientFactory.getLogger().debug(
								"LanguageManager: Language from response: "
										+ languageFromResponse);
						// Store language
						setLanguage(languageFromResponse,
								languagePropertiesFromResponse);

						// If callback
						if (asyncCallback != null) {
							// Call success
							asyncCallback.onSuccess(result);
						}
					}

					// On failure, selection, properties and available languages are left
					// unchanged.
					@Override
					public void onFailure(Throwable caught) {
						// Log
						clientFactory
								.getLogger()
								.error("LanguageManager: LoadInitialLanguage failed",
										caught);
						// If callback
						if (asyncCallback != null) {
							// Call failure
							asyncCallback.onFailure(caught);
						}
					}

				});
	}

	/**
	 * Load the current configured language. A server call is executed to load
	 * the language into server session
	 * 
	 * @param languageLoadedCallback
	 *            Notified when the language is loaded into server session
	 */
	public void loadLanguage(
			AsyncCallback<LanguageProperties> languageLoadedCallback) {
		// Load actual language
		loadLanguage(languageSelected, modulesToLoad, languageLoadedCallback);
	}

	/**
	 * Execute loads for a specific language selected by the user
	 * 
	 * @param currentLanguage
	 *            Current language to be loaded
	 * @param modulesToLoad
	 *            Module identifiers to be loaded into server session
	 * @param languageLoadedCallback
	 *            Notified when the language is loaded into server session
	 */
	public void loadLanguage(Language currentLanguage,
			List<String> modulesToLoad,
			final AsyncCallback<LanguageProperties> languageLoadedCallback) {
		// Log
		clientFactory.getLogger().info(
				"LanguageManager: Loading language '"
						+ currentLanguage.getCode() + "'");
		// Call remote service to load language code for the given modules into
		// server session
		LanguageLoaderService.Util.getInstance().loadModulesLanguage(
				modulesToLoad, currentLanguage.getCode(),
				new AsyncCallback<LoadLanguageRsp>() {

					// The callback receives only the properties, which are null when the response
					// carried none.
					@Override
					public void onSuccess(LoadLanguageRsp result) {
						// Log
						clientFactory
								.getLogger()
								.info("LanguageManager: LoadModulesLanguage success");
						// If language properties have been set
						LanguageProperties languagePropertiesFromResponse = result
								.getLanguageProperties();
						// And current language
						Language languageFromResponse = result.getLanguage();
						// Log
						clientFactory.getLogger().debug(
								"LanguageManager: Language from response: "
										+ languageFromResponse);
						// Store language
						setLanguage(languageFromResponse,
								languagePropertiesFromResponse);
						// If callback
						if (languageLoadedCallback != null) {
							// Call success
							languageLoadedCallback.onSuccess(languagePropertiesFromResponse);
						}
						// Fire global language change
						if (languagePropertiesFromResponse != null
								&& languageFromResponse != null) {
							// Fired after the callback, and only when the response has both
							// language and properties.
							eventBus.fireEvent(new LanguageChangeEvent(
									languageFromResponse.getCode(),
									languageFromResponse.getDirection(),
									languagePropertiesFromResponse));
						}
					}

					// The selection changes only through a successful response, so a failed
					// setSelectedLanguage call keeps the previous language active.
					@Override
					public void onFailure(Throwable caught) {
						// Log
						clientFactory.getLogger().error(
								"LanguageManager: LoadModulesLanguage failed",
								caught);
						// If callback
						if (languageLoadedCallback != null) {
							// Call failure
							languageLoadedCallback.onFailure(caught);
						}
					}

				});
	}

	/**
	 * Callback storing the loaded language properties and notifying the
	 * language change
	 * 
	 *
	 */
	class LanguageLoader implements AsyncCallback<LanguageProperties> {

		/**
		 * Language to be loaded
		 */
		Language language = null;

		/**
		 * Creates a Language loader for a particular instance
		 * 
		 * @param language
		 *            Language to be loaded
		 */
		public LanguageLoader(Language language) {
			super();
			this.language = language;
		}

		/**
		 * Failures are ignored and the stored properties remain.
		 */
		@Override
		public void onFailure(Throwable caught) {
		}

		/**
		 * Null replaces the stored properties and fires no event. From then on, language requests
		 * go unanswered because the request handler checks for null.
		 */
		@Override
		public void onSuccess(LanguageProperties languageProperties) {
			// Set current language properties
			LanguageManager.this.languageProperties = languageProperties;
			// Fire event
			if (languageProperties != null) {
				// Language changed
				LanguageManager.this.eventBus.fireEvent(new LanguageChangeEvent(
						language.getCode(), language.getDirection(),
						languageProperties));
			}
		}

	}

	/**
	 * Recovers the default language to be selected when opening the UI, from
	 * the query parameter, the cookie or the browser, in that order.
	 * 
	 * @return Language code
	 */
	private String getLanguageCode() {
		// Log
		GWT.log("LanguageManager-getLanguageCode");
		// Check query parameter (overwrite cookie)
		String languageCode = Window.Location.getParameter("lang");
		// The query parameter wins over the cookie. Its value is used as given, so a region part
		// such as "es-AR" is kept.
		if (languageCode != null && !languageCode.trim().isEmpty()) {
			GWT.log("LanguageManager-getLanguageCode-Use from query parameter");
		} else {
			// Check if language is stored as cookie
			languageCode = Cookies.getCookie(COOKIE_LANGUAGE_CODE);
			// The cookie is rewritten by every setLanguage call with a language, so it holds the
			// code last stored there.
			if (languageCode != null && !languageCode.trim().isEmpty()) {
				// Use lang from cookies
				GWT.log("LanguageManager-getLanguageCode-Use from cookie");
			} else {
				// Use default lang, within browser
				languageCode = getBrowserLanguage();
				// Validate value
				if (languageCode != null && !languageCode.trim().isEmpty()) {
					// Log
					GWT.log("LanguageManager-getLanguageCode-Use from browser");
					// Keep only the part before the region
					if (languageCode.indexOf("-") != -1) {
						// Only the browser value is cut: "en-US" becomes "en".
						languageCode = languageCode.substring(0,
								languageCode.indexOf("-"));
					}
				} else {
					// Log
					GWT.log("LanguageManager-getLanguageCode-Use default");
					// Use default: "en"
					languageCode = "en";
				}
			}
		}
		// Log
		GWT.log("LanguageManager-getLanguageCode-Code to use: " + languageCode);
		// Never null or blank; the last fallback is "en".
		return languageCode;
	}

	/**
	 * Gets the browser language
	 * 
	 * @return Browser language
	 */
	protected static native String getBrowserLanguage() /*-{
		return $wnd.navigator.userLanguage || $wnd.navigator.language;
	}-*/;

	/**
	 * Writes the selected language into client cookie
	 * 
	 * @param selectedLanguageCode
	 *            Language code to be stored into cookie
	 */
	private void writeLanguageCookie(String selectedLanguageCode) {
		// Log
		GWT.log("LanguageManager-writeLanguageCookie");
		// Update expire date
		Date now = new Date();
		// A week is 1000*60*60*24*7 = 604,800,000 ms, which still fits the int arithmetic. From
		// about 25 days on the int product overflows, so a longer period needs a long literal.
		long nowLong = now.getTime();
		// Add one week
		nowLong = nowLong + (1000 * 60 * 60 * 24 * 7); // +1W
		// The cookie expires one week after each write, so every setLanguage call with a language
		// extends it.
		now.setTime(nowLong);
		// Log
		GWT.log("LanguageManager-writeLanguageCookie-Set to: "
				+ selectedLanguageCode);
		// Store selected language as cookie
		Cookies.setCookie(COOKIE_LANGUAGE_CODE, selectedLanguageCode, now);
	}

	/**
	 * Gets the actual selected language for the application
	 * 
	 * @return Selected language by the user within UI
	 */
	public Language getLanguageSelected() {
		// This can be the default language object until a load or a setter replaces it.
		return this.languageSelected;
	}

	/**
	 * Gets the current language as an event
	 * 
	 * @return Current language properties
	 */
	public LanguageEvent getLanguageAsEvent() {
		// A new event is built on each call and not fired; it reflects the state at call time.
		return new LanguageProvideEvent(this.languageSelected.getCode(),
				this.languageSelected.getDirection(), this.languageProperties);
	}

	/**
	 * Sets the actual selected language for the application
	 * 
	 * @param languageSelected
	 *            Selected language by the user within UI
	 */
	public void setSelectedLanguage(Language languageSelected) {
		// Only stores the language. Nothing is loaded, and neither the cookie nor the html lang
		// attribute is updated.
		this.languageSelected = languageSelected;
	}

	/**
	 * Sets the actual selected language code for the application
	 * 
	 * @param languageSelected
	 *            Selected language code by the user within UI
	 */
	public void setSelectedLanguage(String languageSelected) {
		// Wraps the bare code with direction "ltr"; the second value is always null.
		this.languageSelected = new Language(languageSelected, null, "ltr");
	}

	/**
	 * Sets the language (based on the actual received for the session)
	 * 
	 * @param language
	 *            Language to be set
	 * @param languageProperties
	 *            Language properties to be set
	 */
	protected void setLanguage(Language language,
			LanguageProperties languageProperties) {
		// If language properties have been set
		if (languageProperties != null) {
			clientFactory.getLogger()
					.info("LanguageManager: Setting found language properties");
			// Null keeps the previous properties, which is why setLanguageSimple does not clear
			// them.
			this.languageProperties = languageProperties;
		}
		// If current language
		if (language != null) {
			// A null language leaves selection, cookie and html attribute unchanged.
			clientFactory.getLogger().info(
					"LanguageManager: Setting found language");
			// Actual language
			this.languageSelected = language;
			// Print language into HTML
			String languageCode = language.getCode();
			// A blank code skips only the attribute. It is still passed to the date map and
			// written to the cookie.
			if (languageCode != null && !languageCode.trim().isEmpty()) {
				// Add 'lang' attribute to '<html' element
				Document.get().getDocumentElement()
						.setAttribute("lang", languageCode);
			}
			// Set selected language into date info map
			DateTimeFormatInfoMap.setSelectedLanguageCode(languageCode);
			// Also add into cookie
			writeLanguageCookie(languageCode);
		}
	}

	/**
	 * Stores into client the language passed
	 * 
	 * @param language
	 *            Language to be stored
	 */
	public void setLanguageSimple(Language language) {
		// Store new language
		setLanguage(language, null);
	}

}
