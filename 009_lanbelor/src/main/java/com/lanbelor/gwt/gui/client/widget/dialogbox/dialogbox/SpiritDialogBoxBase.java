package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiChild;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.clickabletext.ClickableText;
import com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.resources.css.ResourceCssSpiritDialogBox;

/**
 * The base class for Spirit's DialogBox. Extends from Gwt's {@link DialogBox}.
 * 
 * This class provides the following features:
 * <ul>
 * 	<li>With this 'SpiritDialogBox'-class you can easily construct dialog boxes using UiBinder but for the great extra that it gets wrapped
 * 		in 2 container panels (the DialogBoxPanel, the Content-Panel) and additionally this widget will generate a button-panel. Further you
 *  		have the option to force the user to press a button by disabling the 'ESC' keyboard key (see method 'setAllowKeyboardEscKey').</li>
 *  <li>Content Size of dialog box can be preset before the panel is shown (see properties 'contentWidth', 'contentHeight').</li>
 *  <li>settable Keyboard Hook for the 'Esc' key (see method 'setKeyboardEscPressedHandler')</li>
 *  <li>Via method 'setWidgetToFocus(Focusable)' you can set which widget should be focused when this DialogBox is shown.</li>
 *  <li>Sets the 'SpiritDialogBoxBase' widget to the center when shown up.</li>
 * </ul>
 *
 */
public class SpiritDialogBoxBase extends DialogBox {

	interface SpiritDialogBoxBaseUiBinder extends UiBinder<Widget, SpiritDialogBoxBaseLayout> {}
	
	protected class SpiritDialogBoxBaseLayout {

		protected final SpiritDialogBoxBase spiritDialogBoxBase;
		@UiField
		protected HTMLPanel panelContent;
		@UiField
		protected HTMLPanel panelButtons;
		@UiField
		protected HTMLPanel dialogBoxPanel;

		public SpiritDialogBoxBaseLayout(SpiritDialogBoxBase spiritDialogBoxBase) {
			this.spiritDialogBoxBase = spiritDialogBoxBase;
		}
		
		public HTMLPanel getPanelContent() {
			return panelContent;
		}
		
		public HTMLPanel getPanelButtons() {
			return panelButtons;
		}
		
		public HTMLPanel getDialogBoxPanel() {
			return dialogBoxPanel;
		}
		
		public SpiritDialogBoxBase getSpiritDialogBoxBase() {
			return spiritDialogBoxBase;
		}
		
	}
		
	private static SpiritDialogBoxBaseUiBinder uiBinderSpiritDialogBoxBase = GWT.create(SpiritDialogBoxBaseUiBinder.class);

	protected SpiritDialogBoxBaseLayout spiritDialogBoxBaseLayout;
	
	protected Focusable widgetFocusable = null;
	
	protected int contentWidth;
	protected int contentHeight;
	
	protected boolean allowKeyboardEscKey = true;
	/**
	 * Default Esc action hides the dialog. Setting it to null makes Esc do nothing, just like
	 * allowKeyboardEscKey = false.
	 */
	protected ClickHandler keyboardEscPressedHandler = new ClickHandler() {
		@Override
		public void onClick(ClickEvent event) {
			SpiritDialogBoxBase.this.hide();
		}
	};

	/**
	 * The sizes are only stored here; they are applied to the content panel when center() is
	 * called.
	 */
	public SpiritDialogBoxBase(int contentWidth, int contentHeight) {
		setContentWidth(contentWidth);
		setContentHeight(contentHeight);
		
		// The layout must exist before createAndBindUi, which fills its @UiField panels.
		this.spiritDialogBoxBaseLayout = new SpiritDialogBoxBaseLayout(this);
		
		// The dialog styles are injected before the template is bound and shown.
		ResourceCssSpiritDialogBox.ACCESS.cssSpiritDialogBox().ensureInjected();
		setWidget((Widget) uiBinderSpiritDialogBoxBase.createAndBindUi(spiritDialogBoxBaseLayout));
				
		setGlassEnabled(true);
		setModal(true);		
		
		// Glass at 1 and dialog at 2, so the dialog stays above its own glass.
		getGlassElement().getStyle().setZIndex(1);
		getElement().getStyle().setZIndex(2);		
	}
	
	@UiConstructor
	public SpiritDialogBoxBase() {
		/* The percentaged base sizes of the SpiritDialogBoxBase here can be individually set by the developer again via
		 * methods 'setContentWidth(int)' and 'setContentHeight(int)'.*/
		this(Window.getClientWidth()/100*80, Window.getClientHeight()/100*70);
	}
	
	/**
	 * Only center() calls this. A size set after centering, or a dialog shown with show(), keeps
	 * the old size until center() runs again.
	 */
	protected void setContentSize() {
		String width = getContentWidth() + "px";
		String height = getContentHeight() + "px";
		spiritDialogBoxBaseLayout.panelContent.setWidth(width);
		spiritDialogBoxBaseLayout.panelContent.setHeight(height);
	}
	
	protected int getContentWidth() {
		return contentWidth;
	}
	
	protected int getContentHeight() {
		return contentHeight;
	}
	
	/**
	 * Sets the width that this SpiritDialogBoxBase should reserve for the content/widget which will be displayed inside this SpiritDialogBoxBase.
	 * 
	 * @param contentWidth   the space that this SpiritDialogBoxBase should reserve for its content/widget in width 
	 */
	public void setContentWidth(int contentWidth) {
		this.contentWidth = contentWidth;
	}
	
	/**
	 * Sets the height that this SpiritDialogBoxBase should reserve for the content/widget which will be displayed inside this SpiritDialogBoxBase.
	 * 
	 * @param contentHeight  the space that this SpiritDialogBoxBase should reserve for its content/widget in height 
	 */
	public void setContentHeight(int contentHeight) {
		this.contentHeight = contentHeight;
	}
	
	@Override
	public void center() {
		setContentSize();
		
		// Centering is deferred so it measures the dialog after the new content size has taken
		// effect. Focus follows positioning. The dialog is not yet shown when center() returns.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				SpiritDialogBoxBase.super.center();
				focusFocusWidget();
			}
		});
	}

	/**
	 * {@inheritDoc} 
	 * 
	 * <p>Notes: runs the ESC key handler when the escape key is released.</p>
	 */
	@Override
	protected void onPreviewNativeEvent(Event.NativePreviewEvent event) {
		super.onPreviewNativeEvent(event);
		
		// Reacts on key release, so holding Esc runs the handler only once.
		if ((event.getTypeInt() == Event.ONKEYUP) && //if the released key is the ESC key, then run the ESC handler
				event.getNativeEvent().getKeyCode() == KeyCodes.KEY_ESCAPE) {
			if(allowKeyboardEscKey && keyboardEscPressedHandler != null) {
				// The handler receives a null event and must not dereference it.
				keyboardEscPressedHandler.onClick(null);
			}
		}
	}
	
	/**
	 * Sets the widget of the kind {@link Focusable} which should be focused when this DialogBox is shown.
	 * 
	 * @param widgetFocusable  the widget to focus
	 */
	protected void setWidgetToFocus(Focusable widgetFocusable) {
		this.widgetFocusable = widgetFocusable;
	}
	
	/**
	 * Sets the focus on the Focusable-widget.
	 */
	protected void focusFocusWidget() {
		if(widgetFocusable != null) {
			widgetFocusable.setFocus(true);
		}
	}
	
	/**
	 * Each <content> child is appended, so several of them stack up in the content panel.
	 */
	@UiChild(tagname="content")
	public void setContent(Widget widget) {
		spiritDialogBoxBaseLayout.panelContent.add(widget);
	}
	
	@UiChild(tagname="buttons")
	public void addButton(ClickableText button) {
	  // The first button added becomes the focus target unless one was set earlier; a later
	  // setWidgetToFocus replaces it.
	  if(widgetFocusable == null) {
	    widgetFocusable = button;
	  }
	  spiritDialogBoxBaseLayout.panelButtons.add(button);
	}
	
	protected HTMLPanel getPanelContent() {
		return spiritDialogBoxBaseLayout.panelContent;
	}
	
	protected HTMLPanel getPanelButtons() {
    return spiritDialogBoxBaseLayout.panelButtons;
  }

	/**
	 * Sets a {@link ClickHandler} which will be executed when the ESCAPE key of the keyboard is pressed.
	 * 
	 * @param keyboardEscPressedHandler  the {@link ClickHandler} to execute when ESCAPE key is pressed
	 */
	public void setKeyboardEscPressedHandler(ClickHandler keyboardEscPressedHandler) {
		this.keyboardEscPressedHandler = keyboardEscPressedHandler;
	}
	
	/**
	 * Sets the enabling logic for the 'ESC'-key on the keyboard. If this is disabled, it will enforce the user to do a button click
	 * in order to close the DialogBox.
	 * 
	 * @param allowEscKey  pass TRUE = to allow usage of the ESC-key on the keyboard / pass FALSE to disable the keyboards ESC-key
	 */
	public void setAllowKeyboardEscKey(boolean allowEscKey) {
		this.allowKeyboardEscKey = allowEscKey;
	}
	
}
