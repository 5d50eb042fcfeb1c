/*
 * Declares a GWT client bundle with a shared INSTANCE from GWT.create; gss() loads the icon panel
 * stylesheet from a path written directly in @Source.
 */
package com.lanbelor.gwt.material.misc.iconpanel.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.misc.iconpanel.resources.css.ResourceGssSpiritMaterialIconPanel;

public interface SpiritMaterialIconPanelResources extends ClientBundle
{
	SpiritMaterialIconPanelResources INSTANCE = GWT.create(SpiritMaterialIconPanelResources.class);
	
	@Source("com/lanbelor/gwt/material/misc/iconpanel/resources/css/SpiritMaterialIconPanel.gss")
	ResourceGssSpiritMaterialIconPanel gss();
}
