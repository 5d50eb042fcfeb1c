/*
 * Client bundle that exposes the shared button stylesheet, loaded from the path constant on the
 * CSS resource interface.
 */
package com.lanbelor.gwt.material.button.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.button.resources.css.ResourceGssSpiritMaterialButton;

public interface ResourcesSpiritMaterialButton extends ClientBundle
{
	@Source(ResourceGssSpiritMaterialButton.DEFAULT_PATH_CSS)
	ResourceGssSpiritMaterialButton gss();
}
