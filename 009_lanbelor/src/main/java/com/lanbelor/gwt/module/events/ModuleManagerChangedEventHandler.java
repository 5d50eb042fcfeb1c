/*
 * Listener for ModuleManagerChangedEvent, called from the event's dispatch with the fired event.
 */
package com.lanbelor.gwt.module.events;

import com.google.gwt.event.shared.EventHandler;

public interface ModuleManagerChangedEventHandler extends EventHandler{

	public void onChange(ModuleManagerChangedEvent moduleManagerChangedEvent);
	
}
