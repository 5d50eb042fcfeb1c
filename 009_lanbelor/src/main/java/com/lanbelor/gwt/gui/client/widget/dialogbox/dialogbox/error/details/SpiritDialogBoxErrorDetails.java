/*
 * Shows an error dialog built from a UiBinder template: a message label, a stack trace label
 * inside a panel, and a button that shows or hides that panel. createContentWidget binds the
 * template and fills the labels through setError. The constructor then wires the toggle button and
 * starts with the panel hidden. The panel's visibility is the only toggle state, and center resets
 * it to hidden each time the dialog is centered.
 */
package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.error.details;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.error.SpiritDialogBoxError;
import com.lanbelor.gwt.logger.client.SpiritGwtLoggerBase;

@SuppressWarnings("unused")
public class SpiritDialogBoxErrorDetails extends SpiritDialogBoxError {
	
	/** ATTRIBUTES **/
	
	private static SpiritDialogBoxErrorDetailsUiBinder uiBinderSpiritDialogBoxErrorDetails = GWT.create(SpiritDialogBoxErrorDetailsUiBinder.class);
	
	@UiField
	protected Label labelDialogBoxMessage;
	
	@UiField
	protected Label labelDialogBoxDetails;
	
	@UiField
	protected Button buttonToggleDetails;
	
	@UiField
	protected FlowPanel panelDetails;
	
	/**
	 * Kept exactly as given, even when null, in which case the labels show fallback text instead
	 * of the error's details.
	 */
	protected Throwable error;
	
	/** CONSTRUCTORS **/
	
	public SpiritDialogBoxErrorDetails() {
		// With a null error, setError fills the labels with "Error" and "No details available".
		this("No caption", null);
	}
	
	public SpiritDialogBoxErrorDetails(String caption, Throwable error) {
		super(caption, error);
		
		// The UiFields are assigned only by createAndBindUi in createContentWidget, so that must
		// have run before this line or buttonToggleDetails is still null.
		buttonToggleDetails.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				toggleDetails();
			}
		});
		
		// Hide the details by default
		hideDetails();
	}
	
	/** METHODS **/
	
	@Override
	protected Widget createContentWidget(Throwable error) {
		Widget widget = uiBinderSpiritDialogBoxErrorDetails.createAndBindUi(this);
		
		// Must come after createAndBindUi because setError writes into the bound labels; error has
		// no field initializer, so a value stored here survives even if this runs inside the
		// superclass constructor.
		setError(error);
		
		// Return the created widget
		return widget;
	}
	
	@Override
	public void center() {
		// Hide the details
		hideDetails();
		
		// Center the DialogBoxBase
		super.center();
	}
	
	/** GETTER & SETTER **/
	
	public void setError(Throwable error) {
		// Set the error
		this.error = error;
		
		// Set the error message and the given error details to the error details ui components
		if (error != null) {
			labelDialogBoxMessage.setText(error.getMessage());
			labelDialogBoxDetails.setText(SpiritGwtLoggerBase.stackTraceToString(error));
		} else {
			labelDialogBoxMessage.setText("Error");
			labelDialogBoxDetails.setText("No details available");
		}
	}
	
	public Throwable getError() {
		return error;
	}
	
	public String getMessage() {
		return labelDialogBoxMessage.getText();
	}
	
	public String getDetails() {
		return labelDialogBoxDetails.getText();
	}
	
	protected void showDetails() {
		panelDetails.setVisible(true);
		
		buttonToggleDetails.setText("Hide details");
	}
	
	protected void hideDetails() {
		panelDetails.setVisible(false);
		
		buttonToggleDetails.setText("Show details");
	}
	
	protected void toggleDetails() {
		
		if (panelDetails.isVisible()) {
			hideDetails();
		} else {
			showDetails();
		}
	}
	
	/** UI BINDER INTERFACE **/
	
	interface SpiritDialogBoxErrorDetailsUiBinder extends UiBinder<Widget, SpiritDialogBoxErrorDetails> {
	}
	
}
