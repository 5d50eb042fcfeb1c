/*
 * Exposes the combo box stylesheet's single class name as an accessor and holds the classpath
 * location that the bundle's @Source reads.
 */
package com.lanbelor.gwt.material.combobox.resources.css;

import com.google.gwt.resources.client.CssResource;

/**
 * Classname of <code>SpiritMaterialComboBox</code> 
 * <br><br>
 */
public interface ResourceGssSpiritMaterialComboBox extends CssResource
{
	static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/combobox/resources/css/SpiritMaterialComboBox.gss";

	@ClassName("spiritMaterialComboBox")
	String spiritMaterialComboBox();
}
