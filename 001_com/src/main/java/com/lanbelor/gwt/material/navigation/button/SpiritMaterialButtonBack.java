/*
 * Builds a Material button that steps back through browser history and keeps its label in the
 * current language. The constructor registers a handler for the language reply aimed at this
 * button, then fires a request naming itself as source, then subscribes to global language
 * changes. Both handlers pass their event to onLanguageChange, which reads the "general.back" key.
 */
package com.lanbelor.gwt.material.navigation.button;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.events.language.LanguageChangeEvent;
import com.lanbelor.gwt.events.language.LanguageChangeEventHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;

import gwt.material.design.client.constants.WavesType;
import gwt.material.design.client.ui.MaterialButton;

/**
 * This button, when pressed, emulates the browser's back button
 */
public class SpiritMaterialButtonBack extends MaterialButton implements LanguageListener {

	/**
	 * Static, so every button shares one instance from deferred binding; it is used only to reach
	 * the event bus.
	 */
	protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);
	
	public SpiritMaterialButtonBack() {
		//Set the waves
		setWaves(WavesType.LIGHT);
		addStyleName("inverted-colors");
		
		//Instantiate the events
		clientFactory.getEventBus().addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {
			
			// This is registered before the request below fires, so a reply dispatched while that
			// request is handled already finds a handler.
			@Override
			public void onLanguageProvide(LanguageProvideEvent event) {
				onLanguageChange(event);
			}
		});
				
		//Ask for the languageProperties
		clientFactory.getEventBus().fireEvent(new LanguageRequestEvent(this));
		
		//Change language, when language has changed
		clientFactory.getEventBus().addHandler(LanguageChangeEvent.TYPE, new LanguageChangeEventHandler() {
			
			@Override
			public void onLanguageChange(LanguageChangeEvent event) {
				SpiritMaterialButtonBack.this.onLanguageChange(event);
			}
		});
		
		
		addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				History.back();
			}
		});
		
	}
	
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		// A null event leaves the current label unchanged.
		if(languageEvent != null) {
			setText(languageEvent.getLanguageProperties().getString("general.back"));
		}
	}
}
