/*
 * Adds handling of external content windows to the shared startup chain. After the parent's
 * onModuleLoad has started loading, it listens on the event bus for open and close events. An open
 * event shows the URL either in a browser target named by the loaded application config or in one
 * reused iframe window. A close event closes that window if one has been opened.
 */
package com.lanbelor.gwt.application.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.material.window.SpiritMaterialWindowIFrame;
import com.lanbelor.gwt.module.intercommunication.client.events.global.ExternalContentWindowCloseEvent;
import com.lanbelor.gwt.module.intercommunication.client.events.global.ExternalContentWindowCloseEventHandler;
import com.lanbelor.gwt.module.intercommunication.client.events.global.ExternalContentWindowOpenEvent;
import com.lanbelor.gwt.module.intercommunication.client.events.global.ExternalContentWindowOpenEventHandler;

/**
 * MaterialApplicationEntryPoint
 * 
 */
public abstract class MaterialApplicationEntryPoint extends ApplicationEntryPoint{
	
	/**
	 * Created on the first open that has no configured target, and reused for every later open.
	 */
	private SpiritMaterialWindowIFrame windowIFrame = null;

	/**
	 * @see com.lanbelor.gwt.application.client.ApplicationEntryPoint#onModuleLoad()
	 */
	@Override
	public void onModuleLoad() {
		// The parent call only starts asynchronous loading, so the handlers are registered before
		// the configuration has arrived.
		super.onModuleLoad();
		
		registerExternalContentWindowEventHandler();
	}
	
	private void registerExternalContentWindowEventHandler(){
		// Each handler is attached to the event bus of this factory and is never removed, so it
		// stays active for the whole page lifetime.
		ClientFactory clientFactory = GWT.create(ClientFactoryImpl.class);
		EventBus eventBus = clientFactory.getEventBus();
		
		eventBus.addHandler(ExternalContentWindowOpenEvent.TYPE, new ExternalContentWindowOpenEventHandler() {
			@Override
			public void open(ExternalContentWindowOpenEvent event) {
				openWindowIFrame(event.getWindowTitle(), event.getContentURL());
			}
		});
		
		eventBus.addHandler(ExternalContentWindowCloseEvent.TYPE, new ExternalContentWindowCloseEventHandler() {
			@Override
			public void close(ExternalContentWindowCloseEvent event) {
				closeWindowIFrame();
			}
		});
	}
	
	private void openWindowIFrame(String title, String url){
		// If an iframe target is configured we let the content be opened in that target. In this case, we do not show the window with content material.
		if(spiritGwtApplicationConfig.getInfoWindowTarget() != null && !spiritGwtApplicationConfig.getInfoWindowTarget().isEmpty()){
			Window.open(url, spiritGwtApplicationConfig.getInfoWindowTarget(), "");
			
		}else{
			if(windowIFrame == null){
				windowIFrame = new SpiritMaterialWindowIFrame();
			}
			windowIFrame.setTitle(title);
			windowIFrame.setUrl(url);
			// Title and URL are replaced on each open, so a second open event loads new content
			// into the same window.
			windowIFrame.open();
		}
	}
	
	private void closeWindowIFrame(){
		// A close that comes before any iframe open does nothing.
		if(windowIFrame != null){
			windowIFrame.close();
		}
	}
}
