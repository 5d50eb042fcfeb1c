package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.confirmation;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.lanbelor.gwt.gui.client.widget.clickabletext.ClickableText;
import com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.info.textlabel.SpiritDialogBoxInfoTextLabel;

/**
 * Yes/No confirmation dialog built on SpiritDialogBoxInfoTextLabel. createButtons adds Yes and No
 * ClickableText buttons, and each calls the matching method of the stored
 * DialogBoxConfirmationCallback, then hides the dialog. The caption/text constructor also shrinks
 * the reserved content area to about 35% of window width and 25% of height.
 */
public class SpiritDialogBoxConfirmation extends SpiritDialogBoxInfoTextLabel {
	
	protected ClickableText buttonYes;
	protected ClickableText buttonNo;
	protected DialogBoxConfirmationCallback dialogBoxConfirmationCallback = null;
	
	/**
	 * Sets only the callback; caption, text and content size come from the superclass no-argument
	 * constructor.
	 */
	public SpiritDialogBoxConfirmation(DialogBoxConfirmationCallback dialogBoxConfirmationCallback) {
		this.dialogBoxConfirmationCallback  = dialogBoxConfirmationCallback;
	}
	
	public SpiritDialogBoxConfirmation(String caption, String text, DialogBoxConfirmationCallback dialogBoxConfirmationCallback) {
		super(caption, text);
		
		// Integer division runs before multiplication, so sizes round down in whole-percent steps:
		// a 1366px wide window gives 1366/100 = 13, times 35 = 455px.
		setContentWidth(Window.getClientWidth()/100*35);
		setContentHeight(Window.getClientHeight()/100*25);
		
		// The click handlers read this field when clicked, so assigning it after super still
		// reaches them.
		this.dialogBoxConfirmationCallback = dialogBoxConfirmationCallback;
	}
	
	@Override
	public void createButtons() {	
		buttonYes = new ClickableText("Yes");
		buttonYes.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				dialogBoxConfirmationCallback.onYes();
				hide();
			}
		});
		// As the first button added, Yes becomes the widget focused on centering unless a focus
		// target was already set.
		addButton(buttonYes);
		
		buttonNo = new ClickableText("No");
		buttonNo.getElement().getStyle().setMarginLeft(5, Style.Unit.PX);
		buttonNo.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				dialogBoxConfirmationCallback.onNo();
				hide();
			}
		});
		addButton(buttonNo);
	}
	
	public interface DialogBoxConfirmationCallback {
		
		public void onYes();
		
		public void onNo();
		
	}

}
