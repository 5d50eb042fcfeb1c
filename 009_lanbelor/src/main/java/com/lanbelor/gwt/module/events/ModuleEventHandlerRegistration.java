/*
 * Bundles an event type, the handler to attach for it and a callback into one holder that is read
 * through getters. The fields are set only in the constructor, and the class has no setters. The
 * nested callback receives the type, the handler and the resulting HandlerRegistration once some
 * registering code has attached the handler.
 */
package com.lanbelor.gwt.module.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.web.bindery.event.shared.Event;
import com.google.web.bindery.event.shared.HandlerRegistration;

public class ModuleEventHandlerRegistration {

	protected Event.Type<EventHandler> eventType 															= null;
	protected EventHandler eventHandler 																	= null;
	protected ModuleEventHandlerRegistrationCallback moduleEventHandlerRegistrationCallback 				= null;

	public ModuleEventHandlerRegistration(final Event.Type<EventHandler> eventType, final EventHandler eventHandler, final ModuleEventHandlerRegistrationCallback moduleEventHandlerRegistrationCallback) {
		this.eventType = eventType;
		this.eventHandler = eventHandler;
		this.moduleEventHandlerRegistrationCallback = moduleEventHandlerRegistrationCallback;
	}

	public Event.Type<EventHandler> getEventType() {
		return eventType;
	}
	
	public EventHandler getEventHandler() {
		return eventHandler;
	}

	public ModuleEventHandlerRegistrationCallback getModuleEventHandlerRegistrationCallback() {
		return moduleEventHandlerRegistrationCallback;
	}

	/**
	 * Implemented by the party that asks for the registration; it receives the HandlerRegistration
	 * that was produced for this type and handler.
	 */
	public interface ModuleEventHandlerRegistrationCallback {

		public void onSuccessfulRegistration(Event.Type<EventHandler> eventType, EventHandler eventHandler, HandlerRegistration handlerRegistration);

	}
	
}
