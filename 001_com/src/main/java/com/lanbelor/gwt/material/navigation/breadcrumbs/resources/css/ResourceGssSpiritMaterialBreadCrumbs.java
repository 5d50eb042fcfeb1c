/*
 * Declares the GWT CssResource for the breadcrumbs stylesheet, with one accessor for its class
 * name.
 */
package com.lanbelor.gwt.material.navigation.breadcrumbs.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialBreadCrumbs extends CssResource {
	
	public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/navigation/breadcrumbs/resources/css/SpiritMaterialBreadCrumbs.gss";

	/**
	 * Binds this accessor to the spiritMaterialBreadCrumbs class in the GSS source.
	 */
	@ClassName("spiritMaterialBreadCrumbs")
	public String spiritMaterialBreadCrumbs();
}
