/*
 * Maps the two menu language chooser class names in the stylesheet to accessor methods, and holds
 * that stylesheet's classpath location for the bundle's @Source.
 */
package com.lanbelor.gwt.material.language.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialLanguage extends CssResource
{
	public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/language/resources/css/SpiritMaterialLanguage.gss";
	
	@ClassName("menuLanguageChooser")
	String menuLanguageChooser();

	@ClassName("menuLanguageChooserDropDown")
	String menuLanguageChooserDropDown();
}
