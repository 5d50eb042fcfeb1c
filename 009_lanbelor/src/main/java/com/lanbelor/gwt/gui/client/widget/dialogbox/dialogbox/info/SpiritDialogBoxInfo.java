/*
 * Base for informational dialogs with a single Close button. The constructor asks the subclass for
 * its content through createContentWidget, then sets the caption, installs the content and adds
 * the button. The Close button forwards each click to whatever buttonCloseClickHandler holds at
 * that moment, which by default hides the dialog.
 */
package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.info;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.clickabletext.ClickableText;
import com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.SpiritDialogBoxBase;

@SuppressWarnings("unused")
public abstract class SpiritDialogBoxInfo extends SpiritDialogBoxBase {
	
	/** ATTRIBUTES **/
	
	protected Widget widgetContent;
	
	protected ClickableText buttonClose;
	
	/**
	 * Replaceable through setButtonCloseClickHandler; setting it to null turns the Close button
	 * into a no-op.
	 */
	protected ClickHandler buttonCloseClickHandler = new ClickHandler() {
		
		@Override
		public void onClick(ClickEvent event) {
			hide();
		}
	};
	
	/** CONSTRUCTORS **/
	
	public SpiritDialogBoxInfo(String caption, String text) {
		// Create the content Widget
		widgetContent = createContentWidget(text);
		
		// Set the DialogBox caption
		setText(caption);
		
		// Set the DialogBox content
		setContent(widgetContent);
		
		// Create the buttons for the SpiritDialogBoxInfo
		createButtons();
	}
	
	/** METHODS **/
	
	protected abstract Widget createContentWidget(String text);
	
	protected void createButtons() {
		// Create the Close button
		buttonClose = new ClickableText("Close");
		buttonClose.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// The handler is looked up on every click rather than captured once, so one set
				// after construction still takes effect.
				if (buttonCloseClickHandler != null) {
					buttonCloseClickHandler.onClick(event);
				}
			}
		});
		
		// Add the Close button to the button panel
		addButton(buttonClose);
	}
	
	/** GETTER & SETTER **/
	
	public void setButtonCloseText(String text) {
		// Null or empty text is rejected with an IllegalArgumentException instead of leaving the
		// button without a label.
		if (text != null && !text.isEmpty()) {
			buttonClose.setText(text);
		} else {
			throw new IllegalArgumentException("Given text for the Close-Button of the SpiritDialogBoxInfo is EMPTY or NULL!");
		}
	}
	
	public void setButtonCloseClickHandler(ClickHandler buttonClickHandler) {
		this.buttonCloseClickHandler = buttonClickHandler;
	}
	
}
