/*
 * GWT event that carries a ModuleManager reference. When it is fired on an event bus, dispatch
 * calls onChange on each ModuleManagerChangedEventHandler registered for the shared TYPE.
 */
package com.lanbelor.gwt.module.events;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.gwt.module.ModuleManager;

public class ModuleManagerChangedEvent extends GwtEvent<ModuleManagerChangedEventHandler>{

	/**
	 * One static Type instance is shared by every event of this class, so handlers registered with
	 * it match each instance that is fired.
	 */
	public static final Type<ModuleManagerChangedEventHandler> TYPE 		= new Type<ModuleManagerChangedEventHandler>();

	@Override
	public Type<ModuleManagerChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public static Type<ModuleManagerChangedEventHandler> getType(){
		return TYPE;
	}

	@Override
	protected void dispatch(ModuleManagerChangedEventHandler handler) {
		handler.onChange(this);
	}
	
	protected ModuleManager moduleManager 												= null;
	
	public ModuleManagerChangedEvent(ModuleManager moduleManager){
		this.moduleManager = moduleManager;
	}

	public ModuleManager getModuleManager() {
		return moduleManager;
	}

	public void setModuleManager(ModuleManager moduleManager) {
		this.moduleManager = moduleManager;
	}
	
}
