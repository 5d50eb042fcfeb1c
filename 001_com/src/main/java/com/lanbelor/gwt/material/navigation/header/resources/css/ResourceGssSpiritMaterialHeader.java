/*
 * Maps four class names from the header GSS file to accessors returning the names to use at
 * runtime.
 */
package com.lanbelor.gwt.material.navigation.header.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialHeader extends CssResource {
	
	public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/navigation/header/resources/css/SpiritMaterialHeader.gss";

	@ClassName("sMaterialHeader")
	public String sMaterialHeader();

	/**
	 * The header adds this class only for the small type and removes it for every other type.
	 */
	@ClassName("smallHeader")
	public String smallHeader();

	@ClassName("panelMain")
	public String panelMain();

	@ClassName("enabledBreadCrumbs")
	public String enabledBreadCrumbs();
}
