/*
 * Declares a GWT client bundle whose one accessor loads the collapsible stylesheet from the path
 * held by its CSS resource interface.
 */
package com.lanbelor.gwt.material.collapsible.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.collapsible.resources.css.ResourceGssSpiritMaterialCollapsible;

public interface ResourcesSpiritMaterialCollapsible extends ClientBundle
{
	@Source(ResourceGssSpiritMaterialCollapsible.DEFAULT_PATH_CSS)
	ResourceGssSpiritMaterialCollapsible gss();
	
}
