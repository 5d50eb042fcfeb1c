/*
 * Declares the data table stylesheet's classpath location and three accessors that return, at
 * runtime, the CSS class names GWT assigns to the stylesheet's named classes.
 */
package com.lanbelor.gwt.material.table.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialDataTable extends CssResource
{
	/**
	 * The default path for the css
	 */
	final static String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/table/resources/css/SpiritMaterialDataTable.gss";
	
	@ClassName("spiritMaterialDataTable")
	String spiritMaterialDataTable();

	@ClassName("collapsable")
	String collapsable();
	
	@ClassName("topPanelButton")
	String topPanelButton();
}
