/*
 * Acts as the presenter of a toggle panel. It keeps the open state and the name, and passes all
 * drawing work to a TogglePanelCompositeView, by default a TogglePanelCompositeViewImpl. The
 * constructor registers itself with the view, asks the view to build the requested buttons, and
 * then sets the name. The view's toggle buttons call back into setOpen. State changes reach the
 * view only through openStateChanged.
 */
package com.lanbelor.gwt.gui.client.widget.togglepanel;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiChild;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.gui.client.widget.togglepanel.resources.ResourcesTogglePanel;

/**
 * Wrapper {@linkplain TogglePanel widget}.
 */
public class TogglePanelComposite implements IsWidget, TogglePanel {
	
	protected TogglePanelCompositeView view;
	
	protected ResourcesTogglePanel resources;
	
	/**
	 * Starts as true, which matches the view's init hiding the minimized panel.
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
	public TogglePanelComposite(boolean minimize, boolean close, String name) {
		this(new TogglePanelCompositeViewImpl(), minimize, close, name);
	}
	
	public TogglePanelComposite(TogglePanelCompositeView view, boolean minimize, boolean close, String name) {
		this.isOpen = true;
		
		this.view = view;
		this.resources = view.getResources();
		
		// The presenter is set before init because the buttons made in init call presenter.setOpen
		// when clicked.
		view.setPresenter(this);
		view.init(minimize, close, name);
		
		// setName runs after init so that the maximize button, if requested, already exists and
		// gets the spaced name in place of its default text.
		setName(name);
	}

	@Override
	public Widget asWidget() {
		return view.asWidget();
	}

	@UiChild
	public void addHeader(IsWidget widget) {
		view.addHeader(widget);
	}

	@UiChild
	public void addContent(IsWidget widget) {
		view.addContent(widget);
	}

	@Override
	public boolean isOpen() {
		return isOpen;
	}

	@Override
	public void setOpen(boolean isOpen) {
		// The view is told only on a real change, so calling setOpen(true) twice touches it once
		// at most.
		if (this.isOpen != isOpen) {
			this.isOpen = isOpen;

			openStateChanged(this.isOpen);
		}
	}

	@Override
	public void addClickHandlerButtonMinimize(ClickHandler clickHandler) {
		view.addClickHandlerButtonMinimize(clickHandler);
	}

	@Override
	public void addClickHandlerButtonMaximize(ClickHandler clickHandler) {
		view.addClickHandlerButtonMaximize(clickHandler);
	}

	@Override
	public void addClickHandlerButtonClose(ClickHandler clickHandler) {
		view.addClickHandlerButtonClose(clickHandler);
	}
	
	@Override
	public void setName(String name) {
		this.name = name;

		// TODO you can do that even in CSS for effectiveness
		char[] tempName = this.name.toCharArray();
		StringBuilder stringBuilder = new StringBuilder();

		// The name must be non-null and non-empty. Each character after the first gets a space
		// before it, so "Log" becomes "L o g".
		stringBuilder.append(tempName[0]);

		for (int i = 1; i < name.length(); i++) {
			stringBuilder.append(" ");
			stringBuilder.append(tempName[i]);
		}

		view.setButtonMaximizeText(stringBuilder.toString());
	}

	protected void openStateChanged(boolean isOpen) {
		if (isOpen) {
			view.openStateChangedToOpen();
		} else {
			view.openStateChangedToClosed();
		}
	}
	
	/**
	 * Contract the presenter drives. init must come before the button and text methods, and a view
	 * keeps a back reference to its presenter.
	 */
	public interface TogglePanelCompositeView extends IsWidget {
		
		void setPresenter(TogglePanelComposite presenter);
		
		TogglePanelComposite getPresenter();
		
		ResourcesTogglePanel getResources();
		
		void init(boolean minimize, boolean close, String name);
		
		void setButtonMaximizeText(String text);
		
		void openStateChangedToOpen();
		
		void openStateChangedToClosed();
		
		void addClickHandlerButtonMinimize(ClickHandler clickHandler);
		
		void addClickHandlerButtonMaximize(ClickHandler clickHandler);
		
		void addClickHandlerButtonClose(ClickHandler clickHandler);
		
		void addHeader(IsWidget widget);
		
		void addContent(IsWidget widget);
		
	}

}
