package com.lanbelor.gwt.gui.client.widget.window.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.gui.client.widget.window.resources.css.ResourceCssSpiritWindow;

/**
 * Bundled resources required by the {@link SpiritWindow}
 * 
 * 
 *
 */
public interface ResourcesSpiritWindow extends ClientBundle {
	
	/**
	 * Singleton instance used to access the bundled resources
	 */
	public static final ResourcesSpiritWindow ACCESS = GWT.create(ResourcesSpiritWindow.class);
	
	/**
	 * @return CSS to be applied
	 */
	@Source("css/SpiritWindow.css")
	public ResourceCssSpiritWindow cssSpiritWindow();

}
