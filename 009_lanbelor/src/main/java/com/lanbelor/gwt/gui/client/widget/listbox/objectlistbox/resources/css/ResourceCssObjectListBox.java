/*
 * Bundles ObjectListBox.css as a CssObjectListBox through GWT deferred binding, and ACCESS holds
 * the bundle instance made by GWT.create for callers to share.
 */
package com.lanbelor.gwt.gui.client.widget.listbox.objectlistbox.resources.css;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;

public interface ResourceCssObjectListBox extends ClientBundle { 
	
	ResourceCssObjectListBox ACCESS = GWT.create(ResourceCssObjectListBox.class);
	
	@Source("ObjectListBox.css")
	CssObjectListBox cssObjectListBox();
	
}
