/*
 * Adds a localized Close button to the footer of the iframe window. Only the url constructor
 * creates this button. The no-argument constructor reaches the base constructor with a null url
 * and adds no button, so buttonClose stays null there. That is why focusWindow and
 * onLanguageChange check it first.
 */
package com.lanbelor.gwt.gui.client.widget.window;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.handler.ActionHandlerSimple;
import com.lanbelor.gwt.language.LanguageManager;

public class SpiritWindowIFrame extends SpiritWindowIFrameBase implements LanguageListener {
	
	public SpiritWindowIFrame() {
		super();
	}

	public SpiritWindowIFrame(String url) {
		super(url);

		initButtons();
		
		// Runs after initButtons so the button exists; the field initializers below have already
		// run by now, so languageKeyButtonClose holds its default.
		onLanguageChange(LanguageManager.getInstance().getLanguageAsEvent());
	}
	
	protected void initButtons(){
		final Button buttonClose = createButtonClose();
		getFooter().add(buttonClose);
	}

	protected Button createButtonClose(){
		// Assigns the field as well as returning the button, so later language changes and focus
		// reach it.
		buttonClose = new Button();
		buttonClose.setText("Close");
		buttonClose.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onButtonClose(event);
			}
		});
		return buttonClose;
	}
	

	// GUI
	protected Button buttonClose;
	
	/// Handlers
	protected ActionHandlerSimple handlerOnClose;
	
	/// Language
	protected LanguageEvent language;
	protected String languageKeyButtonClose = "general.close";

	/// Handling

	protected void onButtonClose(ClickEvent event){
		// The optional handler runs before the window closes.
		if(handlerOnClose != null){
			handlerOnClose.onAction();
		}
		this.close();
	}

	@Override
	protected void focusWindow(){
		// Null when the window came from the no-argument constructor.
		if(buttonClose != null){
			buttonClose.setFocus(true);
		}
	}
	
	
	// Language
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		language = languageEvent;
		
		// Any missing piece leaves the text as it is, "Close" at first.
		if(buttonClose != null && language != null && language.getLanguageProperties() != null){
			buttonClose.setText(language.getLanguageProperties().getString(languageKeyButtonClose));
		}
	}
	
	// Setters and Getter
	
	public void setHandlerOnClose(ActionHandlerSimple handlerOnClose) {
		this.handlerOnClose = handlerOnClose;
	}

	public void setLanguageKeyButtonClose(String languageKeyButtonClose) {
		this.languageKeyButtonClose = languageKeyButtonClose;
		// Reapplies the stored language so the new key shows at once.
		onLanguageChange(language);
	}
}
