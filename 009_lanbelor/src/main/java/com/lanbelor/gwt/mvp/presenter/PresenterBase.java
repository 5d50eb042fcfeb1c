/*
 * Gives presenters a common base that holds the event bus, the owning module and the module
 * configuration passed at construction. It also tracks whether the first activation is still
 * pending and answers the activation callbacks with immediate success. Other modules reach the
 * presenter through executeRemoteAction, which looks the step up in a map filled by
 * registerRemoteActionHandler, so subclasses must register handlers before such calls arrive.
 * Event handlers go onto the bus only for event types the module allows.
 */
package com.lanbelor.gwt.mvp.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.Event;
import com.lanbelor.gwt.authorizations.client.ModuleRemoteActionStep;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.handler.RemoteActionStepHandler;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.mvp.view.View;

import java.util.HashMap;

/**
 * Simple to use default implementation of the Presenter Interface {@link Presenter}<br>
 * 
 * <br><br>
 * Each Presenter should extend this class.
 * 
 *
 * @param <T> Any View Implementation extending {@link View}
 */
public abstract class PresenterBase<T extends View<?>> implements Presenter<T> 
{
    /**
     * Starts true, and only setFirstActivate changes it; isFirstActivate reads it back.
     */
    protected boolean isFirstActivate = true;
    /**
     * Resolved through GWT deferred binding each time a presenter is created, so the concrete
     * class comes from the module's binding rules.
     */
    protected ClientFactory clientFactory = GWT.create(ClientFactory.class);
    protected EventBus eventBus;
    protected SpiritGwtApplicationModuleConfig moduleClientConfig = null; 
    protected Module<? extends Presenter<T>> module;
    
    /**
     * Keyed by the step object, so lookups depend on ModuleRemoteActionStep's equals and hashCode;
     * it never holds null keys or values because registration skips them.
     */
    protected HashMap<ModuleRemoteActionStep, RemoteActionStepHandler> remoteActionStepHandlers = new HashMap<>(0);
    
    public PresenterBase(EventBus eventBus, Module<? extends Presenter<T>> module, SpiritGwtApplicationModuleConfig moduleClientConfig)
    {
        // Only the event bus is checked; module and configuration may be null here, but
        // registerUniqueEventHandler needs a non-null module.
        if(eventBus == null)
        {
            throw new IllegalArgumentException("Given EventBus to set for the Presenter is NULL!");
        }
        
        this.eventBus = eventBus;
        
        this.module = module;
        this.moduleClientConfig = moduleClientConfig;
    }
    
    @Override
    public Module<? extends Presenter<T>> getModule()
    {
        return this.module;
    }
    
    @Override
    public void setFirstActivate(boolean isFirstActivate)
    {
        this.isFirstActivate = isFirstActivate;
    }
    
    @Override
    public boolean isFirstActivate()
    {
        return this.isFirstActivate;
    }
    
    @Override
    public void onFirstActivate(AsyncCallback<Boolean> callback) 
    {
        // The plain hook runs synchronously first, and then a non-null callback gets true; this
        // default has no failure path, so asynchronous work needs an override.
        this.onFirstActivate();
        
        if(callback != null)
        {
            callback.onSuccess(true);
        }
    }
    
    @Override
    public void onActivate(AsyncCallback<Boolean> callback) 
    {
        this.onActivate();
        
        if(callback != null)
        {
            callback.onSuccess(true);
        }
    }
    
    @Override
    public void onLanguageChange(final LanguageEvent languageEvent)
    {
        // Forwards straight to the view, so getView must return a view by the time language events
        // arrive.
        getView().onLanguageChange(languageEvent);
    }
    
    @Override
    public void allowActivation(AsyncCallback<Boolean> callback) 
    {
        // Approves every activation at once; a null callback makes this a no-op.
        if(callback != null)
        {
            callback.onSuccess(true);
        }
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    public void executeRemoteAction(ModuleRemoteActionStep actionStep, AsyncCallback<Boolean> callback)
    {
        // A null or never-registered step finds no handler, and the callback fails with an
        // exception naming the step; a found handler decides itself when to complete the callback.
        RemoteActionStepHandler foundHandler = this.remoteActionStepHandlers.get(actionStep);
        
        if(foundHandler != null)
        {
            foundHandler.execute(callback);
        }
        else
        {
            this.failRemoteActionCallback(callback, new Exception("Given action step '" + actionStep + "' is not supported!"));
        }
    }
    
    /**
     * Will register a Action which can be performed from OTHER MODULES for a {@link ModuleRemoteActionStep}
     * 
     * @param remoteActionStep
     * @param remoteActionStepHandler
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected void registerRemoteActionHandler(ModuleRemoteActionStep remoteActionStep, RemoteActionStepHandler remoteActionStepHandler)
    {
        // A null step or handler is ignored without error; registering a step again replaces the
        // earlier handler.
        if(remoteActionStep != null && remoteActionStepHandler != null)
        {
            this.remoteActionStepHandlers.put(remoteActionStep, remoteActionStepHandler);
        }
    }
    
    /**
     * Register a Event handler on the EventBus, but only if the Module allows the given event type
     * 
     * @param type
     * @param handler
     */
    public <H extends EventHandler> void registerUniqueEventHandler(Event.Type<H> type, H handler)
    {
        // Types outside the module's allowed set are dropped silently.
        if(this.module.getAllowedEventTypesToRegister().contains(type))
        {
            this.eventBus.addHandler(type, handler);
        }
    }
    
    /**
     * Will fail a given {@link AsyncCallback} if its executed by the Presenter
     * 
     * @param callback
     * @param exception
     */
    protected void failRemoteActionCallback(AsyncCallback<Boolean> callback, Throwable exception)
    {
        if(callback != null)
        {
            callback.onFailure(exception);
        }
    }
}
