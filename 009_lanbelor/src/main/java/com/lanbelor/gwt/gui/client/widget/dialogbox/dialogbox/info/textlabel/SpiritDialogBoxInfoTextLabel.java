package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.info.textlabel;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.text.SpiritDialogBoxInfoText;

public class SpiritDialogBoxInfoTextLabel extends SpiritDialogBoxInfoText {

	/** ATTRIBUTES **/

	private static SpiritDialogBoxInfoTextLabelUiBinder uiBinderSpiritDialogBoxInfoTextLabel = GWT.create(SpiritDialogBoxInfoTextLabelUiBinder.class);

	@UiField
	protected Label labelDialogBoxText;

	/** CONSTRUCTORS **/

	public SpiritDialogBoxInfoTextLabel() {
		this("No caption", "No text");
	}

	/**
	 * Content size is 35% of the browser window's client width and 25% of its height, taken once
	 * at construction. Integer division runs first, so a 1366x768 window gives 13*35 = 455 and
	 * 7*25 = 175, not 478 and 192.
	 */
	public SpiritDialogBoxInfoTextLabel(String caption, String text) {
		super(caption, text);

		// Assign a content width & height depending on the width and height of the Browser Window
		this.setContentWidth((Window.getClientWidth() / 100) * 35);
		this.setContentHeight((Window.getClientHeight() / 100) * 25);
	}

	/** METHODS **/

	@Override
	public Widget createContentWidget(String text) {
		Widget widget = uiBinderSpiritDialogBoxInfoTextLabel.createAndBindUi(this);

		// Bind the given text to the text label
		labelDialogBoxText.setText(text);

		// Return the created widget
		return widget;
	}

	/** GETTER & SETTER **/

	@Override
	public void setMessage(String message) {
		labelDialogBoxText.setText(message);
	}

	@Override
	public String getMessage() {
		return labelDialogBoxText.getText();
	}

	/** UI BINDER INTERFACE **/

	interface SpiritDialogBoxInfoTextLabelUiBinder extends UiBinder<Widget, SpiritDialogBoxInfoTextLabel> {
	}

}
