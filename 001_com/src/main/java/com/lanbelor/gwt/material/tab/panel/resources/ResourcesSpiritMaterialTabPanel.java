/*
 * Declares the GWT client bundle for the tab panel styles: INSTANCE is created through GWT.create,
 * and gss() loads the stylesheet at the path given by the CSS resource interface.
 */
package com.lanbelor.gwt.material.tab.panel.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.tab.panel.resources.css.ResourceGssSpiritMaterialTabPanel;

/**
 * Resources bundle provides the css for the SpiritMaterialTabPanel.
 */
public interface ResourcesSpiritMaterialTabPanel extends ClientBundle {

	ResourcesSpiritMaterialTabPanel INSTANCE = GWT.create(ResourcesSpiritMaterialTabPanel.class);

	@Source(ResourceGssSpiritMaterialTabPanel.DEFAULT_GSS_PATH)
	ResourceGssSpiritMaterialTabPanel gss();

}
