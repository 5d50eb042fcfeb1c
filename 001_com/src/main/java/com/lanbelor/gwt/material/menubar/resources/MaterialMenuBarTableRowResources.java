/*
 * Declares a GWT client bundle with a shared INSTANCE from GWT.create; gss() loads the menu bar
 * table row stylesheet from the path constant in ResourceGssMaterialMenuBarTableRow.
 */
package com.lanbelor.gwt.material.menubar.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.menubar.resources.css.ResourceGssMaterialMenuBarTableRow;

public interface MaterialMenuBarTableRowResources extends ClientBundle
{
	public static final MaterialMenuBarTableRowResources INSTANCE = GWT.create(MaterialMenuBarTableRowResources.class);
	
	@Source(ResourceGssMaterialMenuBarTableRow.DEFAULT_PATH_CSS)
	ResourceGssMaterialMenuBarTableRow gss();
}
