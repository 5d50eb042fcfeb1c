/*
 * Base for error dialogs. Subclasses turn a Throwable into a content widget, and the constructor
 * places it under the caption with a Close button. That button forwards each click to a
 * replaceable handler, which by default hides the dialog; with a null handler, Close does nothing.
 */
package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.error;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.clickabletext.ClickableText;
import com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.SpiritDialogBoxBase;

public abstract class SpiritDialogBoxError extends SpiritDialogBoxBase {

	protected Widget widgetContent;
	protected ClickableText buttonClose;
	protected ClickHandler buttonCloseClickHandler = new ClickHandler() {
		@Override
		public void onClick(ClickEvent event) {
			SpiritDialogBoxError.this.hide();
		}
	};
	
	public SpiritDialogBoxError(String caption, Throwable error) {
		// Runs inside this constructor, before subclass field initializers, so implementations
		// must not rely on their own instance fields.
		this.widgetContent = createContentWidget(error);
		setText(caption);
		setContent(widgetContent);
		createButtons();
	}
	
	protected abstract Widget createContentWidget(Throwable error);
	
	protected void createButtons() {
		this.buttonClose = new ClickableText("Close");
		// Reading buttonCloseClickHandler on every click lets setButtonCloseClickHandler change
		// Close's behavior after the button exists.
		this.buttonClose.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if(buttonCloseClickHandler != null) {
					buttonCloseClickHandler.onClick(event);
				}
			}
		});
		
		// As the first button added, Close also becomes the focus target unless one was set
		// earlier.
		addButton(this.buttonClose);
	}
	
	/**
	 * Sets the text of the Close button displayed of this SpiritDialogBoxError.
	 * The default value is 'Close'.
	 *  
	 * @param text  the textual value for the button's text
	 */
	public void setButtonCloseText(String text) {
		// Rejects null and the empty string; a whitespace-only string is accepted.
		if(text != null && !text.isEmpty()) {
			this.buttonClose.setText(text);
		}
		else {
			throw new IllegalArgumentException("Given text for the close button of the SpiritDialogBoxError is EMPTY or NULL!");
		}
	}
	
	public void setButtonCloseClickHandler(ClickHandler buttonClickHandler) {
		this.buttonCloseClickHandler = buttonClickHandler;
	}
	
}
