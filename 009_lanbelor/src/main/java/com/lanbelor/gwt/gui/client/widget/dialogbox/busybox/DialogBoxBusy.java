/*
 * Builds a busy indicator: a dialog with page-covering glass, holding a centered loading image
 * above a centered text label. The no-argument constructor builds the layout, and the two-argument
 * one adds caption and message. setContentText can change the message later.
 */
package com.lanbelor.gwt.gui.client.widget.dialogbox.busybox;

import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.lanbelor.gwt.gui.client.widget.dialogbox.busybox.resources.images.ResourceImagesDialogBoxBusy;

public class DialogBoxBusy extends DialogBox {
	
	protected Image image;
	protected VerticalPanel dialogContents;
	protected Label textLabel;
	
	public DialogBoxBusy() {
		setGlassEnabled(true);
		
		this.dialogContents = new VerticalPanel();
		dialogContents.setSpacing(4);
		setWidget(dialogContents);
		
		this.image = new Image(ResourceImagesDialogBoxBusy.ACCESS.loadingIcon());
		dialogContents.add(image);
		dialogContents.setCellHorizontalAlignment(image, HasHorizontalAlignment.ALIGN_CENTER);
		
		// Starts empty so the label keeps its slot below the image until text is set.
		this.textLabel = new Label("");
		dialogContents.add(textLabel);		
		dialogContents.setCellHorizontalAlignment(textLabel, HasHorizontalAlignment.ALIGN_CENTER);
	}
	
	public DialogBoxBusy(String caption, String text) {
		// Must run first, because setContentText writes to the textLabel created there.
		this();
		setText(caption);
		setContentText(text);
	}

	public void setContentText(String text) {
		this.textLabel.setText(text);
	}
	
}
