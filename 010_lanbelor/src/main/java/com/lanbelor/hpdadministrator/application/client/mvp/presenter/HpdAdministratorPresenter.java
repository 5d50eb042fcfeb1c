/*
 * Presenter of the whole HPD Administrator application. The constructor binds the view, subscribes
 * it to language answers addressed to this presenter and then requests the language. initialize
 * chains the base setup, the creation of the startup modules and the activation of the initial
 * module. Session timeout and unknown modules are reported to the user, and the activation hooks
 * do nothing.
 */
package com.lanbelor.hpdadministrator.application.client.mvp.presenter;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.application.ApplicationModule;
import com.lanbelor.gwt.application.ApplicationPresenterBase;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.material.window.SpiritMaterialWindowSessionTimeout;
import com.lanbelor.gwt.module.ModuleManager;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.hpdadministrator.application.client.mvp.view.HpdAdministratorView;

/**
 * Application presenter of the HPD Administrator: module navigation by History token (in
 * {@link ApplicationPresenterBase}) and the language of the application view.
 */
public class HpdAdministratorPresenter extends ApplicationPresenterBase<HpdAdministratorView>
{
	/**
	 * Typed reference to the view, used by getView and bind.
	 */
	protected HpdAdministratorView view = null;

	public HpdAdministratorPresenter(EventBus eventBus, ApplicationModule<? extends Presenter<HpdAdministratorView>> applicationModule,
			SpiritGwtApplicationConfig applicationClientConfig, ModuleManager moduleManager, HpdAdministratorView view) throws Exception
	{
		super(eventBus, applicationModule, applicationClientConfig, null, moduleManager, view);
		// bind dereferences this field, so it is assigned before bind is called.
		this.view = view;
		bind();
		// Registered for this presenter as source only, so language answers meant for other
		// receivers are ignored. It must be in place before the request below, since the answer
		// may be fired during that call.
		eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler()
		{
			@Override
			public void onLanguageProvide(LanguageProvideEvent event)
			{
				HpdAdministratorPresenter.this.view.onLanguageChange(event);
			}
		});
		eventBus.fireEvent(new LanguageRequestEvent(this));
	}

	/**
	 * After the modules' startup handlers: creates the presenters of the modules created on startup
	 * (the edit modules, which must hear the searches' selection events before they are first
	 * shown), then, with the view shown, activates the start module.
	 */
	@Override
	public void initialize(final AsyncCallback<Boolean> callback)
	{
		super.initialize(new AsyncCallback<Boolean>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				// A failure of the base setup skips startup module creation and activation.
				callback.onFailure(caught);
			}

			@Override
			public void onSuccess(final Boolean result)
			{
				moduleManager.createOnStartupModules(new AsyncCallback<Void>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						callback.onFailure(caught);
					}

					@Override
					public void onSuccess(Void nothing)
					{
						// The caller learns of success before the start module is activated; a
						// failure in module creation skips activation.
						callback.onSuccess(result);
						moduleManager.activateInitialModule();
					}
				});
			}
		});
	}

	@Override
	public HpdAdministratorView getView()
	{
		return view;
	}

	@Override
	public void bind() throws Exception
	{
		view.setPresenter(this);
	}

	@Override
	public void onFirstActivate()
	{
	}

	@Override
	public void onActivate()
	{
	}

	@Override
	public void onPassivate()
	{
	}

	@Override
	public SpiritGwtApplicationConfig getApplicationConfig()
	{
		return moduleApplicationClientConfig;
	}

	/**
	 * Shows the session timeout window, which leads to the logout.
	 */
	@Override
	public void onSessionTimeout()
	{
		new SpiritMaterialWindowSessionTimeout().open();
	}

	/**
	 * Tells the user that a module (e.g. one named by a History token) cannot be shown.
	 */
	@Override
	public void onModuleNotAvailable(String moduleId)
	{
		notification().info("Module not available", "Module not available: " + moduleId);
	}
}
