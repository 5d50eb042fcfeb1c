package com.lanbelor.gwt.application;

import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.module.Module;

/**
 * The SpiritGwtApplicationView displays content (the content Widgets of the activated module).
 */
public interface SpiritGwtApplicationView {

	/**
	 * Sets the given Widget as the displayed content.
	 */
	public void setContent(Widget widget);

	public void handleModuleActivation(Module<?> module);
	
	/**
	 * Called with true before new content is set, and false once activation succeeds or fails.
	 */
	public void hideContent(boolean hideContent);
}
