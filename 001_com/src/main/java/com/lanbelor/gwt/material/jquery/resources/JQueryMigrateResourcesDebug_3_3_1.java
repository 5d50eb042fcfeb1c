/*
 * Bundles the unminified jQuery Migrate 3.3.1 script as text, with one shared INSTANCE created
 * through GWT deferred binding.
 */
package com.lanbelor.gwt.material.jquery.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.TextResource;

public interface JQueryMigrateResourcesDebug_3_3_1 extends ClientBundle {

	JQueryMigrateResourcesDebug_3_3_1 INSTANCE = GWT.create(JQueryMigrateResourcesDebug_3_3_1.class);

	@Source("js/jquery-migrate-3.3.1.js")
	TextResource jQueryMigrateDebug();
}
