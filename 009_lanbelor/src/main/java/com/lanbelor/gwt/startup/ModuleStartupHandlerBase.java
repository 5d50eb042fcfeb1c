/*
 * Abstract base for startup steps: each subclass implements execute and reports a Boolean result
 * through an asynchronous callback, while every instance shares one client factory and its event
 * bus, both created once when the class loads.
 */
package com.lanbelor.gwt.startup;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.mvp.presenter.Presenter;

public abstract class ModuleStartupHandlerBase 
{
	protected static final ClientFactory clientFactory = GWT.create(ClientFactory.class);
	protected static final EventBus eventBus = clientFactory.getEventBus();
	protected String id = null;
	protected Module<? extends Presenter<?>> module = null;
	
	/*
	 * Classic constructors
	 * */
	
	public ModuleStartupHandlerBase(String id)
	{
		// Delegates with a null module, so handlers built this way carry only an id.
		this(id, null);
	}
	
	public ModuleStartupHandlerBase(String id, Module<? extends Presenter<?>> module)
	{
		this.id = id;
		this.module = module;
	}

	/*
	 * All startup handlers must implement execution with an asynchronous callback 
	 * */
	
	abstract public void execute(AsyncCallback<Boolean> callback);
	
	/*
	 * Getter methods
	 * */
	
	public String getId()
	{
		return id;
	}
}
