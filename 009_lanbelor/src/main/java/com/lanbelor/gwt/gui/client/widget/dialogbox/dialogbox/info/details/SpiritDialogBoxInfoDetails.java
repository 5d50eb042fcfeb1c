/*
 * Informational dialog that shows a message plus an expandable details text, laid out from a
 * UiBinder template. The parent constructor obtains the content through createContentWidget, which
 * binds the labels, button and panel and sets the message. This constructor then sets the details,
 * wires the toggle button and hides the panel. Panel visibility is the only toggle state, and
 * center resets it to hidden.
 */
package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.info.details;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.info.SpiritDialogBoxInfo;

public class SpiritDialogBoxInfoDetails extends SpiritDialogBoxInfo {
	
	/** ATTRIBUTES **/
	
	private static SpiritDialogBoxInfoDetailsUiBinder uiBinderSpiritDialogBoxInfoDetails = GWT.create(SpiritDialogBoxInfoDetailsUiBinder.class);
	
	/**
	 * These fields are assigned by createAndBindUi while the parent constructor is still running;
	 * they carry no initializers, which would run afterwards and reset them to null.
	 */
	@UiField
	protected Label labelDialogBoxMessage;
	
	@UiField
	protected Label labelDialogBoxDetails;
	
	@UiField
	protected Button buttonToggleDetails;
	
	@UiField
	protected FlowPanel panelDetails;
	
	/** CONSTRUCTORS **/
	
	public SpiritDialogBoxInfoDetails() {
		this("No caption", null, null);
	}
	
	public SpiritDialogBoxInfoDetails(String caption, String message, String details) {
		super(caption, message);
		
		// labelDialogBoxDetails is already bound here because the parent constructor has called
		// createContentWidget.
		setDetails(details);
		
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
	protected Widget createContentWidget(String message) {
		Widget widget = uiBinderSpiritDialogBoxInfoDetails.createAndBindUi(this);
		
		// Set the given message to the message ui component
		labelDialogBoxMessage.setText(message);
		
		// Return the created widget
		return widget;
	}
	
	/**
	 * Each time the dialog is centered it reopens with the details collapsed, whatever state the
	 * user left it in.
	 */
	@Override
	public void center() {
		// Hide the details
		hideDetails();
		
		// Center the DialogBoxBase
		super.center();
	}
	
	/** GETTER & SETTER **/
	
	public void setDetails(String detals) {
		labelDialogBoxDetails.setText(detals);
	}
	
	public String getDetails() {
		return labelDialogBoxDetails.getText();
	}
	
	public String getMessage() {
		return labelDialogBoxMessage.getText();
	}
	
	public void setMessage(String message) {
		labelDialogBoxMessage.setText(message);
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
	
	interface SpiritDialogBoxInfoDetailsUiBinder extends UiBinder<Widget, SpiritDialogBoxInfoDetails> {
	}
	
}
