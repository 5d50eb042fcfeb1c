/*
 * Declares a client bundle that exposes the minified jQuery Migrate 3.3.1 script as a text
 * resource.
 */
package com.lanbelor.gwt.material.jquery.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.TextResource;

/**
 * Resources of the component JQueryMigrateResources_3_3_1.
 *
 */
public interface JQueryMigrateResources_3_3_1 extends ClientBundle {

	JQueryMigrateResourcesDebug_3_3_1 INSTANCE = GWT.create(JQueryMigrateResourcesDebug_3_3_1.class);

	/**
	 * The path is resolved relative to this interface's package.
	 */
	@Source("js/jquery-migrate-3.3.1.min.js")
	TextResource jQueryMigrate();

}
