/*
 * Informational dialog that shows its text in a UiBinder-bound text area rather than a label.
 * createContentWidget binds the template, fills the text area and turns off overflow on the base
 * layout's content panel. setMessage and getMessage both go through that same text area, so the
 * message is always whatever the text area currently holds.
 */
package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.info.textarea;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.text.SpiritDialogBoxInfoText;

public class SpiritDialogBoxInfoTextArea extends SpiritDialogBoxInfoText {
	
	/** ATTRIBUTES **/
	
	private static SpiritDialogBoxInfoTextAreaUiBinder uiBinderSpiritDialogBoxInfoTextArea = GWT.create(SpiritDialogBoxInfoTextAreaUiBinder.class);
	
	@UiField
	protected TextArea textAreaDialogBoxText;
	
	/** CONSTRUCTORS **/
	
	public SpiritDialogBoxInfoTextArea() {
		this("No caption", "No text");
	}
	
	public SpiritDialogBoxInfoTextArea(String caption, String text) {
		super(caption, text);
	}
	
	/** METHODS **/
	
	@Override
	public Widget createContentWidget(String text) {
		Widget widget = uiBinderSpiritDialogBoxInfoTextArea.createAndBindUi(this);
		
		// Bind the given text to the text area
		textAreaDialogBoxText.setText(text);
		
		// Disable the scrollbars for the DialogBoxBaseLayout
		spiritDialogBoxBaseLayout.getPanelContent().getElement().getStyle().setOverflow(Style.Overflow.HIDDEN);
		
		// Return the created widget
		return widget;
	}
	
	/** GETTER & SETTER **/
	
	@Override
	public void setMessage(String message) {
		textAreaDialogBoxText.setText(message);
	}
	
	@Override
	public String getMessage() {
		return textAreaDialogBoxText.getText();
	}
	
	/** UI BINDER INTERFACE **/
	
	interface SpiritDialogBoxInfoTextAreaUiBinder extends UiBinder<Widget, SpiritDialogBoxInfoTextArea> {
	}
	
}
