/*
 * Declares a GWT client bundle whose gss() accessor loads the stylesheet at the path held by
 * ResourceGssSpiritMaterialLanguage.
 */
package com.lanbelor.gwt.material.language.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.language.resources.css.ResourceGssSpiritMaterialLanguage;

public interface ResourcesSpiritMaterialLanguage extends ClientBundle
{
	@Source(ResourceGssSpiritMaterialLanguage.DEFAULT_PATH_CSS)
	ResourceGssSpiritMaterialLanguage gss();
}
