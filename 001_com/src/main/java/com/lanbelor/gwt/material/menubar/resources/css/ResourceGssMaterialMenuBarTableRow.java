/*
 * Gives the menu bar table row stylesheet's location and maps its base class and the hyphenated
 * left-dropdown class to accessor methods.
 */
package com.lanbelor.gwt.material.menubar.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssMaterialMenuBarTableRow extends CssResource
{

	public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/menubar/resources/css/MaterialMenuBarTableRow.gss";
	

	@ClassName("menuBarTableRow")
	String menuBarTableRow();
	
	@ClassName("menuBarTableRow-dropDownLeft")
	String menuBarTableRowDropDownLeft();
	
}
