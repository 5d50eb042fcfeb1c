/*
 * Declares a GWT client bundle with a shared INSTANCE from GWT.create; gss() loads the list value
 * box stylesheet from ResourceGssSpiritMaterialListValueBox.DEFAULT_PATH_CSS.
 */
package com.lanbelor.gwt.material.listbox.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.listbox.resources.css.ResourceGssSpiritMaterialListValueBox;

public interface SpiritMaterialListValueBoxResources extends ClientBundle
{
	SpiritMaterialListValueBoxResources INSTANCE = GWT.create(SpiritMaterialListValueBoxResources.class);
	
	@Source(ResourceGssSpiritMaterialListValueBox.DEFAULT_PATH_CSS)
	ResourceGssSpiritMaterialListValueBox gss();
}
