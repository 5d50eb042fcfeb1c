/*
 * Exposes the stylesheet class listBoxDisabled as a typed GWT CssResource accessor.
 */
package com.lanbelor.gwt.gui.client.widget.listbox.objectlistbox.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface CssObjectListBox extends CssResource {
	
	@ClassName("listBoxDisabled")
	String listBoxDisabled();
	
}
