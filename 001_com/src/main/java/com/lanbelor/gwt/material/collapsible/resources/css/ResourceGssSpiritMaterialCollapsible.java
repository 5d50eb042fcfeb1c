/*
 * Maps the collapsible stylesheet's class names to Java accessors through GWT's CssResource, so
 * callers get each class name by a method call.
 */
package com.lanbelor.gwt.material.collapsible.resources.css;

import com.google.gwt.resources.client.CssResource;

/**
 * Classname of <code>SpiritMaterialCollapsible</code> 
 * <br><br>
 */
public interface ResourceGssSpiritMaterialCollapsible extends CssResource
{
	static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/collapsible/resources/css/SpiritMaterialCollapsible.gss";
	
	@ClassName("spiritMaterialCollapsible")
	String spiritMaterialCollapsible();

	@ClassName("spiritMaterialCollapsibleItem")
	String spiritMaterialCollapsibleItem();
	
	@ClassName("spiritMaterialCollapsibleHeader")
	String spiritMaterialCollapsibleHeader();
	
	@ClassName("panelHeaderContainer")
	String panelHeaderContainer();
	
	@ClassName("panelHeaderHeader")
	String panelHeaderHeader();
	
	@ClassName("panelHeaderContent")
	String panelHeaderContent();
}
