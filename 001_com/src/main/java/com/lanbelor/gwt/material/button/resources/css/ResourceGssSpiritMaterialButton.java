/*
 * CSS resource for the button stylesheet. Each accessor returns a class name at runtime, and
 * @ClassName ties it to the selector of that literal name in the GSS file at DEFAULT_PATH_CSS.
 */
package com.lanbelor.gwt.material.button.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialButton extends CssResource
{
	public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/button/resources/css/SpiritMaterialButton.gss";
	
	@ClassName("spiritMaterialButton")
	public String spiritMaterialButton();
	
	@ClassName("spiritMaterialIconButton")
	public String spiritMaterialIconButton();
	
	@ClassName("transparent")
	public String transparent();
	
	@ClassName("filled")
	public String filled();
	
	@ClassName("spiritMaterialImageButton")
	public String spiritMaterialImageButton();
	
	@ClassName("spiritMaterialLinkButton")
	public String spiritMaterialLinkButton();
	
	@ClassName("hasDisabledStyle")
	public String hasDisabledStyle();
}
