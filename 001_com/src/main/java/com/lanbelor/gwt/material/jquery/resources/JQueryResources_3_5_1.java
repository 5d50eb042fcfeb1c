/*
 * Bundles both builds of jQuery 3.5.1 as text: jQuery returns the minified script and jQueryDebug
 * the readable one.
 */
package com.lanbelor.gwt.material.jquery.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.TextResource;

/**
 * Resources of the component JQueryResources_3_5_1.
 * 
 * 
 */
public interface JQueryResources_3_5_1 extends ClientBundle {

	@Source("js/jquery-3.5.1.min.js")
	TextResource jQuery();

	@Source("js/jquery-3.5.1.js")
	TextResource jQueryDebug();

}
