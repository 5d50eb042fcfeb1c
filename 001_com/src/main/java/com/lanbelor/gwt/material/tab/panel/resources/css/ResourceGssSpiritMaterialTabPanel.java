package com.lanbelor.gwt.material.tab.panel.resources.css;

import com.google.gwt.resources.client.CssResource;

/**
 * CSS Resource provides the style names for the SpiritMaterialTabPanel.
 */
public interface ResourceGssSpiritMaterialTabPanel extends CssResource {

	String DEFAULT_GSS_PATH = "com/lanbelor/gwt/material/tab/panel/resources/css/SpiritMaterialTabPanel.gss";

	/**
	 * Maps this accessor to the spiritMaterialTabPanel class selector in the GSS file.
	 */
	@ClassName("spiritMaterialTabPanel")
	String spiritMaterialTabPanel();
}
