/*
 * Holds the list value box stylesheet's classpath location and maps its base class and the
 * aligned-label class to accessor methods.
 */
package com.lanbelor.gwt.material.listbox.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialListValueBox extends CssResource
{
	public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/listbox/resources/css/SpiritMaterialListValueBox.gss";
	
	@ClassName("spiritMaterialListValueBox")
	String spiritMaterialListValueBox();
	
	@ClassName("alignedLabel")
	String alignedLabel();
}
