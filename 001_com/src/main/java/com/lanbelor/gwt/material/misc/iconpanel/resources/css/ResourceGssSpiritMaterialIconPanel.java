/*
 * Typed GWT CssResource that exposes the icon panel stylesheet's class names, so widgets can apply
 * them once the resource is injected.
 */
package com.lanbelor.gwt.material.misc.iconpanel.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialIconPanel extends CssResource
{
	public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/misc/iconpanel/resources/css/SpiritMaterialIconPanel.gss";

	@ClassName("iconPanel")
	public String iconPanel();

	@ClassName("iconContainer")
	public String iconContainer();

	@ClassName("statusIconPanel")
	public String statusIconPanel();
}
