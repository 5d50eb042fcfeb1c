/*
 * Maps the nav bar's single GSS class to an accessor; the nav bar injects the stylesheet and adds
 * that class.
 */
package com.lanbelor.gwt.material.navigation.navbar.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialNavBar extends CssResource {
	
	public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/navigation/navbar/resources/css/SpiritMaterialNavBar.gss";

	@ClassName("spiritMaterialNavBar")
	public String spiritMaterialNavBar();
}
