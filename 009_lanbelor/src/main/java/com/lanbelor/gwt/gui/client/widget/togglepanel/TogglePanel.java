package com.lanbelor.gwt.gui.client.widget.togglepanel;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.IsWidget;

/**
 * Interface for the {@linkplain TogglePanel widget}.
 * 
 * <h3>Description</h3>
 * A panel that can be toggled between a minimized and a maximized state.
 * 
 * <h3>Example of this component</h3>
 * {@linkplain TogglePanelImpl}
 * 
 * @see IsWidget
 */
public interface TogglePanel extends IsWidget {

	/**
	 * True while the maximized panel is shown.
	 */
	boolean isOpen();

	/**
	 * Setting the current state again does nothing.
	 */
	void setOpen(boolean open);

	/**
	 * The button handlers need the matching button to exist; otherwise they throw.
	 */
	void addClickHandlerButtonMinimize(ClickHandler clickHandler);

	void addClickHandlerButtonMaximize(ClickHandler clickHandler);

	void addClickHandlerButtonClose(ClickHandler clickHandler);

	void setName(String name);

}
