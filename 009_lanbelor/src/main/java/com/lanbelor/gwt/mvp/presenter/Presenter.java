package com.lanbelor.gwt.mvp.presenter;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.authorizations.client.ModuleRemoteActionStep;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.mvp.view.View;

/**
 * Basic Interface for each Presenter. Each Presenter is represented by a {@link View} 
 * 
 * @see View
 * @see PresenterBase
 */
public interface Presenter<T extends View<?>> extends LanguageListener
{
    /**
     * 
     * @return The {@link Module} in which this Presenter is executed
     */
    public Module<? extends Presenter<T>> getModule();
    
    /**
     * 
     * @return The {@link View} which is called by this Presenter
     */
    public T getView(); 
    
    /**
     * Will bind all logic to the View
     * 
     * @throws Exception
     */
    public void bind() throws Exception;
    
    /**
     * Will be automatically called if a Module is activated first time since this session began. 
     */
    public void onFirstActivate();
    
    /**
     * Will be automatically called if a Module is activated first time since this session began.
     * After completion, the passed {@link AsyncCallback} will be automatically called.
     * 
     * @param callback
     */
    public void onFirstActivate(AsyncCallback<Boolean> callback);
     
    /**
     * Will be automatically called if a Module is activated and the {@link #onFirstActivate()} is already activated before! 
     */
    public void onActivate();
    
    /**
     * Will be automatically called if a Module is activated and the {@link #onFirstActivate()} is already activated before!
     * After completion, the passed {@link AsyncCallback} will be automatically called. 
     * 
     * @param callback
     */
    public void onActivate(AsyncCallback<Boolean> callback);
    
    /**
     * Will be automatically called if a Module is passivated
     */
    public void onPassivate();
    
    /**
     * Will be automatically called if a Module calls a activate operation. BUT after {@link #onFirstActivate()},  {@link #onActivate()} or {@link #onActivate(AsyncCallback)} and {@link #onFirstActivate(AsyncCallback)} is called BEFORE! 
     * @param callback
     */
    public void allowActivation(AsyncCallback<Boolean> callback); 
    
    /**
     * Set that the Presenter was activated at the first Time or not depending on the given boolean. 
     * 
     * @param isFirstActivate true or false
     */
    public void setFirstActivate(boolean isFirstActivate);
    
    /**
     * Returns if the Presenter was called the first time since this session or not.
     * @return boolean
     */
    public boolean isFirstActivate();
    
    /**
     * Will execute a remote Action which can be performed from other Presenters
     * 
     * @param actionStep
     * @param callback
     */
    @SuppressWarnings("rawtypes")
    public void executeRemoteAction(ModuleRemoteActionStep actionStep, AsyncCallback<Boolean> callback);
}
