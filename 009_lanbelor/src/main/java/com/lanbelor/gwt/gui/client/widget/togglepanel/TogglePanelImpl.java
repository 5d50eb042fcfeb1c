/*
 * Combines the toggle panel's state and its widgets in one Composite, without a separate
 * presenter. The constructor injects the CSS, binds the template, and creates the requested
 * buttons inside the bound panels. It then hides the minimized strip, sizes the button panel by
 * how many buttons are shown, and finally sets the name. Clicking minimize or maximize inverts
 * isOpen through setOpen. openStateChanged then swaps the hidden style between panelMinimized and
 * panelMaximized.
 */
package com.lanbelor.gwt.gui.client.widget.togglepanel;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiChild;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.togglepanel.resources.ResourcesTogglePanel;

public class TogglePanelImpl extends Composite implements TogglePanel {

	private static TogglePanelImplUiBinder uiBinder = GWT.create(TogglePanelImplUiBinder.class);

	@UiField
	protected HTMLPanel panelHeader;

	@UiField
	protected HTMLPanel panelContent;

	@UiField
	protected HTMLPanel panelButton;

	@UiField
	protected HTMLPanel panelMinimized;

	@UiField
	protected HTMLPanel panelMaximized;

	protected Button buttonMinimize;

	protected Button buttonMaximize;

	protected Button buttonClose;

	/**
	 * Starts as true, matching the minimized strip being hidden in the constructor.
	 */
	protected boolean isOpen;

	protected String name;

	/**
	 * Constructor for the {@linkplain TogglePanel widget}.
	 * <p>
	 * This widget provides a single panel with an header and content area. This widget can be minimized or maximized.
	 * 
	 * 
	 * @param minimize
	 * 		<code>true</code> shows the {@linkplain Button button} to minimize the widget
	 * @param close
	 * 		<code>true</code> shows the {@linkplain Button button} to close the widget
	 */
	@UiConstructor
	public TogglePanelImpl(boolean minimize, boolean close, String name) {
		this.isOpen = true;

		// The CSS is injected before binding so the template and button style names resolve once
		// the widget is shown.
		ResourcesTogglePanel.INSTANCE.css().ensureInjected();

		// Binding must come first, because the button init methods add buttons to panelButton and
		// panelMinimized, which exist only after binding.
		initWidget(uiBinder.createAndBindUi(this));

		if (minimize) {
			initButtonMinimize();
			initButtonMaximize();
		}

		if (close) {
			initButtonClose();
		}

		panelMinimized.addStyleName(ResourcesTogglePanel.INSTANCE.css().hidden());
		
		// Width of the button panel depends on the number of shown buttons
		if (minimize && close) {
			// Each shown button takes 30px. With both buttons the width is 60px, with neither it
			// is 0px, and with exactly one it is 30px.
			panelButton.getElement().getStyle().setWidth(60, Style.Unit.PX);
		} else if (!minimize && !close) {
			panelButton.getElement().getStyle().setWidth(0, Style.Unit.PX);
		} else {
			panelButton.getElement().getStyle().setWidth(30, Style.Unit.PX);
		}

		// setName runs last so the maximize button, if built, exists and gets the spaced name
		// instead of its default text.
		setName(name);
	}

	@UiChild
	public void addHeader(Widget widget) {
		panelHeader.add(widget);
	}

	@UiChild
	public void addContent(Widget widget) {
		panelContent.add(widget);
	}

	@Override
	public void addClickHandlerButtonMinimize(ClickHandler clickHandler) {
		// This requires the panel to have been built with minimize true, because buttonMinimize is
		// created only then.
		buttonMinimize.addClickHandler(clickHandler);
	}

	@Override
	public void addClickHandlerButtonMaximize(ClickHandler clickHandler) {
		buttonMaximize.addClickHandler(clickHandler);
	}

	@Override
	public void addClickHandlerButtonClose(ClickHandler clickHandler) {
		buttonClose.addClickHandler(clickHandler);
	}

	@Override
	public boolean isOpen() {
		return isOpen;
	}

	protected void initButtonMinimize() {
		buttonMinimize = new Button("_");
		buttonMinimize.setStyleName(ResourcesTogglePanel.INSTANCE.css().button());
		buttonMinimize.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// The button inverts the current state, so one button both closes and reopens the
				// panel.
				setOpen(!isOpen);
			}
		});

		panelButton.add(buttonMinimize);
	}

	protected void initButtonMaximize() {
		buttonMaximize = new Button();
		buttonMaximize.setStyleName(ResourcesTogglePanel.INSTANCE.css().buttonMaximize());
		buttonMaximize.setHeight("100%");
		buttonMaximize.setWidth("20px");
		// This placeholder text is replaced by setName at the end of the constructor.
		buttonMaximize.setText("M a x i m i z e");
		buttonMaximize.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				setOpen(!isOpen);
			}
		});

		// The maximize button sits in panelMinimized, so it can be seen only while the panel is
		// closed.
		panelMinimized.add(buttonMaximize);
	}

	protected void initButtonClose() {
		buttonClose = new Button("X");
		buttonClose.setStyleName(ResourcesTogglePanel.INSTANCE.css().button());
		buttonClose.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// TODO close that beast...

			}
		});

		panelButton.add(buttonClose);
	}

	@Override
	public void setOpen(boolean isOpen) {
		// openStateChanged runs only on a real change, so repeated calls with the same value leave
		// the panels alone.
		if (this.isOpen != isOpen) {
			this.isOpen = isOpen;

			openStateChanged(this.isOpen);
		}
	}

	protected void openStateChanged(boolean isOpen) {
		if (isOpen) {
			// Opening hides the minimized strip and shows the maximized panel. Closing does the
			// reverse with the same hidden style.
			panelMinimized.addStyleName(ResourcesTogglePanel.INSTANCE.css().hidden());
			panelMaximized.removeStyleName(ResourcesTogglePanel.INSTANCE.css().hidden());
		} else {
			panelMaximized.addStyleName(ResourcesTogglePanel.INSTANCE.css().hidden());
			panelMinimized.removeStyleName(ResourcesTogglePanel.INSTANCE.css().hidden());
		}
	}

	@Override
	public void setName(String name) {
		this.name = name;

		// TODO you can do that even in CSS for effectiveness
		char[] tempName = this.name.toCharArray();
		StringBuilder stringBuilder = new StringBuilder();

		// The name must be non-null and non-empty. A space is put before each character after the
		// first, so "Tools" becomes "T o o l s".
		stringBuilder.append(tempName[0]);

		for (int i = 1; i < name.length(); i++) {
			stringBuilder.append(" ");
			stringBuilder.append(tempName[i]);
		}

		// Without minimize there is no maximize button, so only the stored name changes.
		if (buttonMaximize != null) {
			buttonMaximize.setText(stringBuilder.toString());
		}
	}

	interface TogglePanelImplUiBinder extends UiBinder<Widget, TogglePanelImpl> {
	}

}
