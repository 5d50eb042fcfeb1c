/*
 * Wraps an AsyncCallback so that a visible RPC marks the application busy and then free on the
 * event bus. beforeCall fires AppStateBusyEvent carrying the text. Either result fires
 * AppStateFreeEvent before delegating to the wrapped callback. When hidden is true no events fire
 * and results are only forwarded. Nothing here calls beforeCall, so the caller must call it before
 * the RPC for each free event to have a matching busy event.
 */
package com.lanbelor.gwt.rpc;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.events.appstate.busy.AppStateBusyEvent;
import com.lanbelor.gwt.events.appstate.free.AppStateFreeEvent;

public class AsyncCallbackSpiritGwtApplicationImpl<T> implements AsyncCallbackSpiritGwtApplication<T>
{	
	protected ClientFactory clientFactory = GWT.create(ClientFactory.class);
	protected EventBus eventBus = clientFactory.getEventBus();
	
	protected boolean hidden = false;
	protected String text;
	protected AsyncCallback<T> callback;
	
	/**
	 * The callback is not checked for null here; a null one surfaces only when a result arrives.
	 */
	public AsyncCallbackSpiritGwtApplicationImpl(boolean hidden, String text, AsyncCallback<T> callback)
	{
		this.hidden = hidden;
		this.text = text;
		this.callback = callback;
	}
	
	@Override
	public void onFailure(Throwable caught)
	{
		if(!hidden) {
			// The free event fires before delegation, so handlers see the application free before
			// the wrapped callback runs.
			eventBus.fireEvent(new AppStateFreeEvent());
		}
		
		callback.onFailure(caught);
	}

	@Override
	public void onSuccess(T result)
	{
		if(!hidden) {
			eventBus.fireEvent(new AppStateFreeEvent());
		}
		
		callback.onSuccess(result);
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public String getText() {
		return text;
	}
	
	@Override
	public void beforeCall() 
	{
		if(!hidden) {	
			// The text becomes the busy event's message, so it is what the busy state reports to
			// its listeners.
			eventBus.fireEvent(new AppStateBusyEvent(text));
		}
	}
	
	/**
	 * Uses the same case-insensitive substring rules as
	 * AsyncCallbackLogging.checkErrorForSessionTimeout. Unlike that method, caught must not be
	 * null here, because getMessage is called on it directly.
	 */
	protected boolean isSessionTimeoutError(Throwable caught) 
	{
		String exceptionMessage = caught.getMessage();
		if(exceptionMessage != null)
		{
			exceptionMessage = exceptionMessage.toLowerCase();
			
			if(exceptionMessage.contains("USR_VALIDATION_FAILED".toLowerCase())) {
				return true;
			}
			
			if(exceptionMessage.contains("USER_IS_NULL".toLowerCase())) {
				return true;
			}
			
			if(exceptionMessage.contains("No User is logged in".toLowerCase())) {
				return true;
			}
			
			if(exceptionMessage.contains("Session for id".toLowerCase())
				&& exceptionMessage.toLowerCase().contains("does not exist")) {
				return true;
			}
			
			if(exceptionMessage.contains("1030")) {
				return true;
			}
		}
			
		return false;
	}
}
