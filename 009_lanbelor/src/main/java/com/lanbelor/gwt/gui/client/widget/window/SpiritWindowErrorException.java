/*
 * Shows an error dialog. The title label sits in the header, a Close button in the footer, and the
 * body holds the throwable's message above a collapsible panel with its stack trace. The
 * constructor builds the title label, the Close button and then the content before calling
 * setWindowTitle and setError, because those write into labels the init methods create. On a
 * language change the Close text is rewritten from the language properties using a configurable
 * key. Details start hidden and are hidden again on each open, and the toggle button switches
 * them.
 */
package com.lanbelor.gwt.gui.client.widget.window;

import com.google.gwt.aria.client.Id;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.handler.ActionHandlerSimple;
import com.lanbelor.gwt.language.LanguageManager;
import com.lanbelor.gwt.logger.client.SpiritGwtLoggerBase;

public class SpiritWindowErrorException extends SpiritWindowStructured implements LanguageListener{

	/**
	 * Last language event received, kept so setLanguageKeyButtonClose can reapply the text without
	 * waiting for a new event.
	 */
	protected LanguageEvent language;

	@UiField protected Label labelDialogBoxMessage;

	@UiField protected Label labelDialogBoxDetails;
	
	protected Label labelTitle;
	
	protected Button buttonClose;
	protected Button buttonToggleDetails;

	protected FlowPanel panelContent;
	protected FlowPanel panelMessage;
	protected FlowPanel panelToggleDetails;
	protected FlowPanel panelDetails;
	
	/// Error
	protected Throwable error;
	
	/// Handlers
	protected ActionHandlerSimple handlerOnClose;
	
	/// Language keys
	protected String languageKeyButtonClose = "general.close";

	public SpiritWindowErrorException(){
		this(null, null);
	}
	
	public SpiritWindowErrorException(String title, Throwable error) {
		super();
		
		addStyleName(resources.cssSpiritWindow().spiritWindowErrorException());
		
		initLabelTitle();
		
		initButtonClose();
		
		initContent();
		
		// setWindowTitle and setError must come after the init calls, because they write into
		// labelTitle and the message and details labels those calls create.
		setWindowTitle(title);
		
		setError(error);
		
		// Applies the current language once; onLanguageChange dereferences buttonClose, so this
		// must run after initButtonClose.
		onLanguageChange(LanguageManager.getInstance().getLanguageAsEvent());
		// Also replaces the placeholder text "Toggle" with "Show details".
		hideDetails();
	}

	protected void initLabelTitle(){
		labelTitle = new Label();
		// The title id is the window element id plus "-title", so a window id "w1" gives
		// "w1-title"; the dialog's ARIA labelledby then points at that label.
		labelTitle.getElement().setId( getElement().getId() + "-title");
		Roles.getDialogRole().setAriaLabelledbyProperty(getElement(), Id.of(labelTitle.getElement()));
		
		getHeader().add(labelTitle);
	}

	protected void initContent(){
		panelContent = new FlowPanel();
		panelContent.addStyleName(resources.cssSpiritWindow().spiritWindowErrorExceptionPanelContent());
		getBody().add(panelContent);
		
		panelMessage = new FlowPanel();
		panelMessage.addStyleName(resources.cssSpiritWindow().spiritWindowErrorExceptionPanelMessage());
		panelContent.add(panelMessage);
		
		labelDialogBoxMessage = new Label();
		panelMessage.add(labelDialogBoxMessage);
		
		panelToggleDetails = new FlowPanel();
		panelToggleDetails.addStyleName(resources.cssSpiritWindow().spiritWindowErrorExceptionPanelToggleDetails());
		panelContent.add(panelToggleDetails);
		
		buttonToggleDetails = new Button("Toggle");
		buttonToggleDetails.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				toggleDetails();
			}
		});
		panelToggleDetails.add(buttonToggleDetails);
		
		panelDetails = new FlowPanel();
		panelDetails.addStyleName(resources.cssSpiritWindow().spiritWindowErrorExceptionPanelDetails());
		panelContent.add(panelDetails);
		
		labelDialogBoxDetails = new Label();
		labelDialogBoxDetails.addStyleName(resources.cssSpiritWindow().spiritWindowErrorExceptionLabelDetails());
		panelDetails.add(labelDialogBoxDetails);
	}
	
	protected void initButtonClose(){
		// createButtonClose also stores the button in the buttonClose field, which
		// onLanguageChange uses; this local only shadows it.
		Button buttonClose = createButtonClose();
		getFooter().add(buttonClose);
	}

	protected Button createButtonClose(){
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

	/// Handling

	protected void onButtonClose(ClickEvent event){
		// The optional handler runs before the window closes.
		if(handlerOnClose != null){
			handlerOnClose.onAction();
		}
		this.close();
	}

	// Language
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		language = languageEvent;
		
		// Without a language or its properties the button keeps its current text, "Close" at
		// first.
		if(language != null && language.getLanguageProperties() != null){
			buttonClose.setText(language.getLanguageProperties().getString(languageKeyButtonClose));
		}
	}
	
	// Setters and Getter
	
	public void setHandlerOnClose(ActionHandlerSimple handlerOnClose) {
		this.handlerOnClose = handlerOnClose;
	}

	public void setLanguageKeyButtonClose(String languageKeyButtonClose) {
		this.languageKeyButtonClose = languageKeyButtonClose;
		// Reapplies the stored language so the new key takes effect at once; with no stored
		// language nothing changes.
		onLanguageChange(language);
	}

	@Override
	protected void focusWindow(){
		// Focus goes to the details toggle rather than to the Close button.
		buttonToggleDetails.setFocus(true);
	}
	
	@Override
	public void open(){
		// Each open starts with the details collapsed, whatever state the window was left in.
		hideDetails();
		super.open();
	}
	
	/// Accessors
	
	public void setError(Throwable error){
		this.error = error;
		
		// A null error shows the fixed texts "Error" and "No details available"; otherwise the
		// message and the stack trace string from SpiritGwtLoggerBase are shown.
		if(error != null){
			labelDialogBoxMessage.setText(error.getMessage());
			labelDialogBoxDetails.setText(SpiritGwtLoggerBase.stackTraceToString(error));
		} else {
			labelDialogBoxMessage.setText("Error");
			labelDialogBoxDetails.setText("No details available");
		}
	}
	
	public void setWindowTitle(String title){
		labelTitle.setText(title);
	}

	public String getWindowTitle(){
		return labelTitle.getText();
	}
	
	public Throwable getError() {
		return error;
	}
	
	/**
	 * Returns the label text, so without a throwable this is "Error", not null.
	 */
	public String getMessage(){
		return labelDialogBoxMessage.getText();
	}
	
	public String getDetails(){
		return labelDialogBoxDetails.getText();
	}

	/// Details visibility

	protected void showDetails(){
		panelDetails.setVisible(true);
		buttonToggleDetails.setText("Hide details");
	}
	
	protected void hideDetails(){
		panelDetails.setVisible(false);
		buttonToggleDetails.setText("Show details");
	}
	
	protected void toggleDetails(){
		// The choice rests on the details panel's current visibility, so the button text and the
		// panel stay in step.
		if(panelDetails.isVisible()){
			hideDetails();
		} else {
			showDetails();
		}
	}
}
