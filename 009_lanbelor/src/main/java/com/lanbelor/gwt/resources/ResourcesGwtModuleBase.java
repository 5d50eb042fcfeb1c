/*
 * Declares the top-level GWT client bundle: a CSS resource built from two stylesheets,
 * concatenated in the listed order, plus a nested image bundle.
 */
package com.lanbelor.gwt.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.resources.css.ResourceCssGwtModuleBase;
import com.lanbelor.gwt.resources.images.ResourceImagesGwtModuleBase;

public interface ResourcesGwtModuleBase extends ClientBundle
{
	@Source( { "css/Definitions.css", "css/GwtModuleBase.css" } )
	ResourceCssGwtModuleBase css();
	
	ResourceImagesGwtModuleBase images();
}
